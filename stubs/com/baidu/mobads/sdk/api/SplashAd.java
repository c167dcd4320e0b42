/*
 * Stand-in for the Baidu ad SDK's splash ad (not in this repo).
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd extends BiddableAd {
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, SplashInteractionListener listener) {
        super(context, adPlaceId);
        this.listener = listener;
    }

    public void load() {
        AdSettings.MAIN.post(() -> {
            if (!AdSettings.canServe(adPlaceId)) {
                listener.onAdFailed(AdSettings.noAdMessage(adPlaceId));
                return;
            }
            listener.onADLoaded();
            ready = true;
            listener.onAdCacheSuccess();
        });
    }

    /** Puts the ad into the container, reports it seen, then closed. */
    public void show(ViewGroup container) {
        View view = creative("splash");
        view.setOnClickListener(v -> listener.onAdClick());
        container.addView(view);
        listener.onAdPresent();
        listener.onAdExposed();
        // Dismissed at once, unlike the real splash, which stays on screen until it ends.
        listener.onAdDismissed();
    }
}
