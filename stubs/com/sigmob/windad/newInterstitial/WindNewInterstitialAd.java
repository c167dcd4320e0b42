/*
 * Stand-in for the Sigmob ad SDK's interstitial ad (not in this repo).
 */
package com.sigmob.windad.newInterstitial;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindBaseAd;

public class WindNewInterstitialAd extends WindBaseAd {
    private WindNewInterstitialAdListener listener;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        super(request);
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void loaded() {
        listener.onInterstitialAdLoadSuccess(placementId);
    }

    @Override
    protected void failed(WindAdError error) {
        listener.onInterstitialAdLoadError(error, placementId);
    }

    /** Shows the ad, then it is closed; false when it cannot show. */
    public boolean show(Activity activity) {
        if (!startShow(activity)) {
            return false;
        }
        listener.onInterstitialAdShow(placementId);
        listener.onInterstitialAdClosed(placementId);
        return true;
    }
}
