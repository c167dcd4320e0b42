/*
 * Stand-in for the Octopus SDK's rewarded video (com.octopus.ad.RewardVideoAd): loadAd answers on
 * the main looper; showing reports shown, complete, the reward, then closed.
 */
package com.octopus.ad;

import android.app.Activity;
import android.content.Context;

public class RewardVideoAd extends OctopusAd {
    private final RewardVideoAdListener listener;
    public String userId;

    public RewardVideoAd(Context context, String slotId, RewardVideoAdListener listener) {
        super(slotId);
        this.listener = listener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void loadAd() {
        request(listener::onRewardVideoAdLoaded, listener::onRewardVideoAdFailedToLoad);
    }

    public void show(Activity activity) {
        // Shows nothing yet always rewards, unlike real ads.
        listener.onRewardVideoAdShown();
        listener.onRewardVideoAdComplete();
        listener.onRewarded(new RewardItem());
        listener.onRewardVideoAdClosed();
    }
}
