/*
 * Stand-in for the CSJ SDK's express (template) ad, for feed and draw: its view names the code
 * id; render reports success on the main looper; once the view is on screen the ad reports its
 * exposure and, when a video listener is set, plays: start, pause while off screen, resume, end.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * The CSJ SDK's TTNativeExpressAd is an interface; this class plays no media, so its video ends
 * one main-looper turn after the view is attached rather than after a real duration.
 */
public class TTNativeExpressAd {
    private final AdSlot slot;
    public TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private final TextView view;
    private ExpressVideoAdListener videoAdListener;
    private AdInteractionListener interactionListener;
    private boolean shown;
    private boolean ended;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    public TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = new TextView(context);
        view.setText("express ad " + slot.codeId);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                attached();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (videoAdListener != null && !ended) {
                    videoAdListener.onVideoAdPaused();
                }
            }
        });
    }

    private void attached() {
        if (!shown) {
            shown = true;
            if (interactionListener != null) {
                interactionListener.onAdShow(view, 0);
            }
            if (videoAdListener != null) {
                videoAdListener.onVideoLoad();
                videoAdListener.onVideoAdStartPlay();
            }
        } else if (videoAdListener != null && !ended) {
            videoAdListener.onVideoAdContinuePlay();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (videoAdListener != null && !ended && view.isAttachedToWindow()) {
                ended = true;
                videoAdListener.onVideoAdComplete();
            }
        });
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoAdListener = listener;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        interactionListener = listener;
    }

    /**
     * Always reports success at the slot's express size; the CSJ SDK can report a render failure
     * through onRenderFail.
     */
    public void render() {
        new Handler(Looper.getMainLooper()).post(
                () -> interactionListener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight));
    }

    public View getExpressAdView() {
        return view;
    }

    public void destroy() {
        interactionListener = null;
        videoAdListener = null;
    }
}
