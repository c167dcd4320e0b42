/*
 * Wraps an Octopus rewarded video for the custom reward loader: load builds an ad for the slot's
 * id, its listener maps load, show, click, completion, close and reward events to the base class's
 * callbacks, and show, the bid notices and destroy act on the held ad. The slot's user id is
 * passed to the SDK before loading.
 */
package io.dcloud.sdk.poly.adapter.zy;

import android.app.Activity;
import android.text.TextUtils;

import com.octopus.ad.RewardItem;
import com.octopus.ad.RewardVideoAd;
import com.octopus.ad.RewardVideoAdListener;

import io.dcloud.api.custom.base.UniAdSlot;
import io.dcloud.api.custom.type.reward.UniAdCustomRewardLoader;

/**
 * Adapts an Octopus rewarded video to the UniAdCustomRewardLoader callbacks; one instance holds
 * at most one RewardVideoAd at a time.
 */
public class ZYRewardLoader extends UniAdCustomRewardLoader {
    /**
     * Null before load and after destroy; the methods below do nothing while it is null.
     */
    RewardVideoAd rewardVideoAd;

    @Override
    public void load(Activity activity, UniAdSlot uniAdSlot) {
        String posId = uniAdSlot.getSlotId();
        if (TextUtils.isEmpty(posId)) {
            // An empty slot id fails with code 330002 before any SDK object is made.
            onLoadFail(330002, "posId无效");
            return;
        }
        rewardVideoAd = new RewardVideoAd(activity, posId, new RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded() {
                // With bid type 1 the price is set before onLoadSuccess reports the load.
                if (getBidType() == 1) {
                    setBidPrice(rewardVideoAd.getPrice());
                }
                onLoadSuccess();
            }

            @Override
            public void onRewardVideoAdShown() {
                onAdShow();
            }

            @Override
            public void onRewardVideoAdFailedToLoad(int code) {
                onLoadFail(code, "onRewardVideoAdFailedToLoad");
            }

            @Override
            public void onRewardVideoAdClicked() {
                onAdClicked();
            }

            @Override
            public void onRewardVideoAdComplete() {
                // Play completion and the reward are separate events: completion maps to
                // onAdPlayEnd, and only onRewarded gives onReward.
                onAdPlayEnd();
            }

            @Override
            public void onRewardVideoAdClosed() {
                onAdClosed();
            }

            @Override
            public void onRewarded(RewardItem item) {
                onReward();
            }
        });
        // The user id must be set before loadAd to reach the SDK with the load; an empty or
        // missing one is left unset.
        String userId = uniAdSlot.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            rewardVideoAd.setUserId(userId);
        }
        rewardVideoAd.loadAd();
    }

    @Override
    public boolean isReady() {
        // Ready only while an ad is held and the SDK reports it loaded.
        return rewardVideoAd != null && rewardVideoAd.isLoaded();
    }

    @Override
    public void destroy() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }
    }

    @Override
    public void show(Activity activity) {
        if (rewardVideoAd != null) {
            // Skipped when no ad is held.
            rewardVideoAd.show(activity);
        }
    }

    @Override
    public void onBidSuccess(int win, int secPrice) {
        if (rewardVideoAd != null) {
            // Only the second price is sent; onBidSuccess(300, 299) sends a win notice of 299.
            rewardVideoAd.sendWinNotice(secPrice);
        }
    }

    @Override
    public void onBidFail(int win, int lossReason) {
        if (rewardVideoAd != null) {
            // onBidFail(310, 2) sends 310, the reason as "2", and "other".
            rewardVideoAd.sendLossNotice(win, String.valueOf(lossReason), "other");
        }
    }
}
