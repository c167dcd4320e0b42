/*
 * Stand-in for the Baidu ad SDK's express feed ad (not in this repo).
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class ExpressResponse extends BiddableAd {
    private final int width;
    private ExpressDislikeListener dislikeListener;
    private ExpressInteractionListener interactionListener;

    ExpressResponse(Context context, String adPlaceId, int width) {
        super(context, adPlaceId);
        this.width = width;
        ready = true;
    }

    public void setAdDislikeListener(ExpressDislikeListener listener) {
        dislikeListener = listener;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        interactionListener = listener;
    }

    public boolean isAdAvailable() {
        return ready;
    }

    /** Builds the ad's view; it reports exposure once attached and a click when clicked. */
    public void render() {
        TextView view = creative("feed");
        view.setWidth(width);
        view.setOnClickListener(v -> interactionListener.onAdClick());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                interactionListener.onAdExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        interactionListener.onAdRenderSuccess(view, width, 0);
    }

    public interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdUnionClick();

        void onAdExposed();

        void onAdRenderSuccess(View view, float width, float height);

        void onAdRenderFail(View view, String message, int code);
    }
}
