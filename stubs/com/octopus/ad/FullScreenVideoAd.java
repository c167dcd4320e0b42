/*
 * Stand-in for the Octopus SDK's full-screen video ad (com.octopus.ad.FullScreenVideoAd): loadAd answers on the main
 * looper; showing reports shown, then closed.
 */
package com.octopus.ad;

import android.app.Activity;
import android.content.Context;

public class FullScreenVideoAd extends OctopusAd {
    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(Context context, String slotId, FullScreenVideoAdListener listener) {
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
