/*
 * Stand-in for the Sigmob ad SDK's splash ad (not in this repo).
 */
package com.sigmob.windad.Splash;

import android.view.ViewGroup;
import android.widget.TextView;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindBaseAd;

public class WindSplashAD extends WindBaseAd {
    private final WindSplashADListener listener;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        super(request);
        this.listener = listener;
    }

    @Override
    protected void loaded() {
        listener.onSplashAdLoadSuccess(placementId);
    }

    @Override
    protected void failed(WindAdError error) {
        listener.onSplashAdLoadFail(error, placementId);
    }

    /** Puts the ad, a view naming its placement, into the container, reports it shown, then closed. */
    public void show(ViewGroup container) {
        ready = false;
        TextView view = new TextView(container.getContext());
        view.setText("Sigmob splash ad for placement " + placementId);
        view.setOnClickListener(v -> listener.onSplashAdClick(placementId));
        container.addView(view);
        listener.onSplashAdShow(placementId);
        listener.onSplashAdClose(placementId);
    }
}
