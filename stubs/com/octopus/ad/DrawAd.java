/*
 * Stand-in for the Octopus SDK's draw ad (com.octopus.ad.DrawAd): loadAd answers on the main looper
 * with a response whose view names the slot.
 */
package com.octopus.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class DrawAd {
    private final Context context;
    private final String slotId;
    private final DrawAdListener listener;
    private boolean loaded;

    public DrawAd(Context context, String slotId, DrawAdListener listener) {
        this.context = context;
        this.slotId = slotId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slotId.matches("\\d+")) {
                loaded = true;
                TextView view = new TextView(context);
                view.setText("Octopus draw " + slotId);
                listener.onAdLoaded(() -> view);
            } else {
                listener.onAdFailed(Octopus.NO_AD);
            }
        });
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
