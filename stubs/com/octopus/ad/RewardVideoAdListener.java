/*
 * Stand-in for the Octopus SDK's rewarded video listener (com.octopus.ad.RewardVideoAdListener).
 */
package com.octopus.ad;

public interface RewardVideoAdListener {

    void onRewardVideoAdLoaded();

    void onRewardVideoAdShown();

    void onRewardVideoAdFailedToLoad(int code);

    void onRewardVideoAdClicked();

    void onRewardVideoAdComplete();

    void onRewardVideoAdClosed();

    void onRewarded(RewardItem item);
}
