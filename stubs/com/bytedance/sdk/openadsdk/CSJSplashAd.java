/*
 * Stand-in for the CSJ SDK's splash ad: its view names the code id; once the view is on
 * screen it reports its exposure, then its close when the countdown ends (next main-looper turn).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class CSJSplashAd {
    private static final int CLOSE_COUNTDOWN_END = 2;
    private final AdSlot slot;
    private final TextView view;
    private SplashAdListener listener;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public CSJSplashAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = new TextView(context);
        view.setText("splash ad " + slot.codeId);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onSplashAdShow(CSJSplashAd.this);
                    // Closes on the next turn, whereas the real splash closes after its countdown.
                    new Handler(Looper.getMainLooper()).post(
                            () -> listener.onSplashAdClose(CSJSplashAd.this, CLOSE_COUNTDOWN_END));
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }
}
