/*
 * Stand-in for a Kuaishou splash ad (com.kwad.sdk.api.KsSplashScreenAd): built from the request;
 * its view names the posId, and once given it reports show start and show end on the main looper.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class KsSplashScreenAd extends KsBiddingAd {
    public final KsScene scene;

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    KsSplashScreenAd(KsScene scene) {
        this.scene = scene;
    }

    public boolean isAdEnable() {
        return true;
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        TextView view = new TextView(context);
        view.setText("ks splash " + scene.posId);
        // Ends at once; the real splash runs its full time or until skipped.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShowStart();
            listener.onAdShowEnd();
        });
        return view;
    }
}
