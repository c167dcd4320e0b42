/*
 * Stand-in for the Octopus SDK's interstitial ad (com.octopus.ad.InterstitialAd): loadAd answers on the main
 * looper; showing reports shown, then closed.
 */
package com.octopus.ad;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd extends OctopusAd {
    private final InterstitialAdListener listener;

    public InterstitialAd(Context context, String slotId, InterstitialAdListener listener) {
        super(slotId);
        this.listener = listener;
    }

    public void loadAd() {
        request(listener::onAdLoaded, listener::onAdFailedToLoad);
    }

    public void show(Activity activity) {
        // Shows nothing and closes at once, unlike the real ad.
        listener.onAdShown();
        listener.onAdClosed();
    }
}
