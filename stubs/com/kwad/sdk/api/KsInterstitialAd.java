/*
 * Stand-in for a Kuaishou interstitial (com.kwad.sdk.api.KsInterstitialAd): built from the request;
 * showing keeps the play options and reports show, play end and close on the main looper.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class KsInterstitialAd extends KsBiddingAd {
    public final KsScene scene;
    public KsVideoPlayConfig playConfig;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    KsInterstitialAd(KsScene scene) {
        this.scene = scene;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        playConfig = config;
        // Plays nothing; the real SDK shows the ad and reports as it plays.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdShow();
                listener.onVideoPlayEnd();
                listener.onAdClosed();
            }
        });
    }
}
