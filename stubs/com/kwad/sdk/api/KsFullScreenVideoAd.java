/*
 * Stand-in for a Kuaishou full-screen video (com.kwad.sdk.api.KsFullScreenVideoAd): built from the
 * request; showing keeps the play options and reports play start, play end and dismissal on the
 * main looper.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class KsFullScreenVideoAd extends KsBiddingAd {
    public final KsScene scene;
    public KsVideoPlayConfig playConfig;
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    KsFullScreenVideoAd(KsScene scene) {
        this.scene = scene;
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        playConfig = config;
        // Plays nothing; the real SDK shows its page and reports as playback goes.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onVideoPlayStart();
                listener.onVideoPlayEnd();
                listener.onPageDismiss();
            }
        });
    }
}
