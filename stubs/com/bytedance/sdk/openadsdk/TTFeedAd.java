/*
 * Stand-in for the CSJ SDK's feed ad (mediation rendering): its view names the code id; render
 * reports success on the main looper; once the view is on screen the ad reports its exposure and,
 * when a video listener is set, plays: start, pause while off screen, resume, end (next turn).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

/**
 * The CSJ SDK's TTFeedAd is an interface; this class plays no media, so its video ends one
 * main-looper turn after the view is attached rather than after a real duration.
 */
public class TTFeedAd {
    private final AdSlot slot;
    public TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private final TextView view;
    private VideoAdListener videoAdListener;
    private MediationExpressRenderListener renderListener;
    private boolean shown;
    private boolean ended;

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    public TTFeedAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = new TextView(context);
        view.setText("feed ad " + slot.codeId);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                attached();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (videoAdListener != null && !ended) {
                    videoAdListener.onVideoAdPaused(TTFeedAd.this);
                }
            }
        });
    }

    private void attached() {
        if (!shown) {
            shown = true;
            if (renderListener != null) {
                renderListener.onAdShow();
            }
            if (videoAdListener != null) {
                videoAdListener.onVideoLoad(this);
                videoAdListener.onVideoAdStartPlay(this);
            }
        } else if (videoAdListener != null && !ended) {
            videoAdListener.onVideoAdContinuePlay(this);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (videoAdListener != null && !ended && view.isAttachedToWindow()) {
                ended = true;
                videoAdListener.onVideoAdComplete(this);
            }
        });
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoAdListener = listener;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        renderListener = listener;
    }

    /**
     * Always reports success at the slot's express size; the CSJ SDK can report a render failure.
     */
    public void render() {
        new Handler(Looper.getMainLooper()).post(
                () -> renderListener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight, true));
    }

    public View getAdView() {
        return view;
    }

    public void destroy() {
        renderListener = null;
        videoAdListener = null;
    }
}
