/*
 * Part of the Octopus SDK stand-in (not in this repo): what every stand-in ad shares, its load
 * on the main looper, its reported price and the bidding notices it is sent.
 */
package com.octopus.ad;

import android.os.Handler;
import android.os.Looper;

import java.util.function.IntConsumer;

abstract class OctopusAd {
    final String slotId;
    private boolean loaded;

    OctopusAd(String slotId) {
        this.slotId = slotId;
    }

    /** Answers on the main looper: loaded for a slot id of digits once init had an app id, else the no-ad code. */
    void request(Runnable onLoaded, IntConsumer onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Decided locally; the real SDK asks its ad server to fill the slot.
            if (slotId.matches("\\d+") && Octopus.appId != null && !Octopus.appId.isEmpty()) {
                loaded = true;
                onLoaded.run();
            } else {
                onFailed.accept(Octopus.NO_AD);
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
