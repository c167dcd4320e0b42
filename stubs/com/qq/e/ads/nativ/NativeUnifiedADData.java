/*
 * Stand-in for the GDT SDK's unified native ad: its texts, an icon file on this machine, the kind of
 * ad and app state (public fields a test may change), and the views it is bound to; it is exposed,
 * and its video plays through, once those views are on a window.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.BiddingAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.io.File;
import java.net.URISyntaxException;
import java.util.List;

public class NativeUnifiedADData extends BiddingAD {
    /** The container of the last ad bound to views. */
    public static NativeAdContainer boundContainer;
    public final String title;
    /** 2 for a video ad. */
    public int patternType = 2;
    public boolean appAd;
    public int appStatus;
    public int progress;
    private NativeADEventListener eventListener;
    private boolean destroyed;

    public NativeUnifiedADData(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return "Text of " + title;
    }

    /**
     * A local file path here; the SDK gives the icon's web URL.
     */
    public String getIconUrl() {
        try {
            return new File(NativeUnifiedADData.class.getResource("icon.png").toURI()).getPath();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getAdPatternType() {
        return patternType;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickViews, List<View> customClickViews) {
        boundContainer = container;
        onWindow(container, () -> eventListener.onADExposed());
    }

    /**
     * The video option is ignored here; the SDK applies it.
     */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        onWindow(mediaView, () -> {
            listener.onVideoStart();
            listener.onVideoCompleted();
        });
    }

    private static void onWindow(View view, Runnable action) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isValid() {
        return !destroyed;
    }
}
