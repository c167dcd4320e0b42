/*
 * Stand-in for the GDT SDK's splash ad: fetched for a code id, then shown in a container.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.BiddingAD;
import com.qq.e.comm.util.AdError;

/**
 * Unlike the SDK, showAd only adds a text view and fires present, exposure and dismissed at once,
 * with no countdown ticks.
 */
public class SplashAD extends BiddingAD {
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(5004, "no ad for code id \"\""));
            } else {
                loaded = true;
                listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
            }
        });
    }

    public void showAd(ViewGroup container) {
        TextView view = new TextView(context);
        view.setText("GDT splash " + posId);
        container.addView(view);
        listener.onADPresent();
        listener.onADExposure();
        listener.onADDismissed();
    }

    public boolean isValid() {
        return loaded;
    }
}
