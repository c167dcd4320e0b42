/*
 * Stand-in for the Octopus SDK's full-screen video ad (com.octopus.ad.FullScreenVideoAd): loadAd answers on the main
 * looper; showing reports shown, then closed.
 */
package com.octopus.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FullScreenVideoAd {
    private final String slotId;
    private final FullScreenVideoAdListener listener;
    private boolean loaded;

    public FullScreenVideoAd(Context context, String slotId, FullScreenVideoAdListener listener) {
        this.slotId = slotId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slotId.matches("\\d+")) {
                loaded = true;
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(Octopus.NO_AD);
            }
        });
    }

    public void show(Activity activity) {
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
