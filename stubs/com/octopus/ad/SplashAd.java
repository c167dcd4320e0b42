/*
 * Stand-in for the Octopus SDK's splash ad (com.octopus.ad.SplashAd): requests on construction and
 * answers on the main looper; showing adds its view to the container, then reports shown and closed.
 */
package com.octopus.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {
    private final Context context;
    private final String slotId;
    private final SplashAdListener listener;
    private boolean loaded;

    public SplashAd(Context context, String slotId, SplashAdListener listener) {
        this.context = context;
        this.slotId = slotId;
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slotId.matches("\\d+")) {
                loaded = true;
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(Octopus.NO_AD);
            }
        });
    }

    public void showAd(ViewGroup container) {
        TextView view = new TextView(context);
        view.setText("Octopus splash " + slotId);
        container.addView(view);
        listener.onAdShown();
        listener.onAdClosed();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void destroy() {
        loaded = false;
    }

    public int getPrice() {
        return Octopus.price;
    }

    public void sendWinNotice(int secondPrice) {
        Octopus.notices.add("win " + secondPrice);
    }

    public void sendLossNotice(int winPrice, String reason, String winBidder) {
        Octopus.notices.add("loss " + winPrice + " " + reason + " " + winBidder);
    }
}
