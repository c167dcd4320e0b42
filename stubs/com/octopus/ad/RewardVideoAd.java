/*
 * Stand-in for the Octopus SDK's rewarded video (com.octopus.ad.RewardVideoAd): loadAd answers on
 * the main looper; showing reports shown, complete, the reward, then closed.
 */
package com.octopus.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAd {
    private final String slotId;
    private final RewardVideoAdListener listener;
    private boolean loaded;
    public String userId;

    public RewardVideoAd(Context context, String slotId, RewardVideoAdListener listener) {
        this.slotId = slotId;
        this.listener = listener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slotId.matches("\\d+")) {
                loaded = true;
                listener.onRewardVideoAdLoaded();
            } else {
                listener.onRewardVideoAdFailedToLoad(Octopus.NO_AD);
            }
        });
    }

    public void show(Activity activity) {
        listener.onRewardVideoAdShown();
        listener.onRewardVideoAdComplete();
        listener.onRewarded(new RewardItem());
        listener.onRewardVideoAdClosed();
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
