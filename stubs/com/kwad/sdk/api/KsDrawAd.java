/*
 * Stand-in for a Kuaishou draw (vertical video) ad (com.kwad.sdk.api.KsDrawAd): built from the
 * request; its view names the posId, and once given it reports exposure, play start and play end
 * on the main looper.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class KsDrawAd extends KsBiddingAd {
    public final KsScene scene;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    KsDrawAd(KsScene scene) {
        this.scene = scene;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        TextView view = new TextView(context);
        view.setText("ks draw " + scene.posId);
        // Fires at once; the real ad reports these as its video plays.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdShow();
                listener.onVideoPlayStart();
                listener.onVideoPlayEnd();
            }
        });
        return view;
    }
}
