/*
 * Stand-in for the CSJ SDK's full-screen video ad: showing plays it through on the main looper
 * (exposure, completion, close). It expires some minutes after it was loaded.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTFullScreenVideoAd {
    public final String title;
    /** Wall-clock time (ms since the epoch) after which the ad may no longer be shown. */
    public long expirationTimestamp = System.currentTimeMillis() + 30 * 60 * 1000L;
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public TTFullScreenVideoAd(AdSlot slot) {
        title = "full-screen video ad " + slot.codeId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public long getExpirationTimestamp() {
        return expirationTimestamp;
    }

    public void showFullScreenVideoAd(Activity activity) {
        // Runs the whole watch in one turn with no video, unlike the real SDK.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onAdClose();
        });
    }
}
