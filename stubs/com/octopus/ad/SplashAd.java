/*
 * Stand-in for the Octopus SDK's splash ad (com.octopus.ad.SplashAd): requests on construction and
 * answers on the main looper; showing adds its view to the container, then reports shown and closed.
 */
package com.octopus.ad;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd extends OctopusAd {
    private final Context context;
    private final SplashAdListener listener;

    public SplashAd(Context context, String slotId, SplashAdListener listener) {
        super(slotId);
        this.context = context;
        this.listener = listener;
        request(listener::onAdLoaded, listener::onAdFailedToLoad);
    }

    public void showAd(ViewGroup container) {
        TextView view = new TextView(context);
        view.setText("Octopus splash " + slotId);
        container.addView(view);
        // Closes at once, unlike the real splash.
        listener.onAdShown();
        listener.onAdClosed();
    }
}
