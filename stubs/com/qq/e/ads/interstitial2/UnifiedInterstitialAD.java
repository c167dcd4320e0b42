/*
 * Stand-in for the GDT SDK's unified interstitial ad: loaded full screen or as a popup for a code
 * id, then shown the one way or the other; it keeps how the last one was loaded and shown.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.BiddingAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD extends BiddingAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean loaded;
    /** How the last interstitial was loaded and shown: "full screen" or "popup". */
    public static String loadedAs;
    public static String shownAs;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Ignored here; the SDK applies these options to the video.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadFullScreenAD() {
        load("full screen");
    }

    public void loadAD() {
        load("popup");
    }

    private void load(String kind) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(5004, "no ad for code id \"\""));
            } else {
                loaded = true;
                loadedAs = kind;
                listener.onADReceive();
                listener.onVideoCached();
                listener.onRenderSuccess();
            }
        });
    }

    public void showFullScreenAD(Activity activity) {
        show("full screen");
    }

    public void show() {
        show("popup");
    }

    /**
     * Closed at once here; the SDK waits for the user to close it.
     */
    private void show(String kind) {
        shownAs = kind;
        listener.onADOpened();
        listener.onADExposure();
        if (mediaListener != null) {
            mediaListener.onVideoStart();
            mediaListener.onVideoComplete();
        }
        listener.onADClosed();
    }

    public boolean isValid() {
        return loaded;
    }

    public void destroy() {
        loaded = false;
    }
}
