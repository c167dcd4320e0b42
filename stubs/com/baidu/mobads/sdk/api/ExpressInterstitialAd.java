/*
 * Stand-in for the Baidu ad SDK's interstitial ad (not in this repo).
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

public class ExpressInterstitialAd extends BiddableAd {
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        super(context, adPlaceId);
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdSettings.MAIN.post(() -> {
            if (!AdSettings.canServe(adPlaceId)) {
                listener.onNoAd(AdSettings.NO_AD, AdSettings.noAdMessage(adPlaceId));
                return;
            }
            listener.onADLoaded();
            listener.onAdCacheSuccess();
            ready = true;
            listener.onVideoDownloadSuccess();
        });
    }

    /** Shows over the activity, reports it seen, then closed. */
    public void show(Activity activity) {
        ready = false;
        listener.onADExposed();
        listener.onAdClose();
    }
}
