/*
 * Stand-in for the Sigmob ad SDK's splash request (not in this repo).
 */
package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdRequest;

import java.util.Map;

public class WindSplashAdRequest extends WindAdRequest {
    public boolean disableAutoHideAd;
    public int fetchDelay;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }

    public void setDisableAutoHideAd(boolean disable) {
        disableAutoHideAd = disable;
    }

    public void setFetchDelay(int seconds) {
        fetchDelay = seconds;
    }
}
