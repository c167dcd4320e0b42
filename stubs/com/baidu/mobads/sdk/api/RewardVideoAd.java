/*
 * Stand-in for the Baidu ad SDK's rewarded video ad (not in this repo).
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

/**
 * Here show reports exposure, completion, a granted reward and a close at full length inside the
 * call, where the Baidu SDK reports them as its player runs.
 */
public class RewardVideoAd extends BiddableAd {
    private final RewardVideoAdListener listener;
    public int downloadAppConfirmPolicy;
    public boolean showDialogOnSkip;
    public String userId;
    public String extraInfo;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        super(context, adPlaceId);
        this.listener = listener;
    }

    public void setDownloadAppConfirmPolicy(int policy) {
        downloadAppConfirmPolicy = policy;
    }

    public void setShowDialogOnSkip(boolean show) {
        showDialogOnSkip = show;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void load() {
        AdSettings.MAIN.post(() -> {
            if (!AdSettings.canServe(adPlaceId)) {
                listener.onAdFailed(AdSettings.noAdMessage(adPlaceId));
                return;
            }
            listener.onAdLoaded();
            ready = true;
            listener.onVideoDownloadSuccess();
        });
    }

    /** Plays the video to its end, grants the reward, then closes at the full length. */
    public void show() {
        ready = false;
        listener.onAdShow();
        listener.playCompletion();
        listener.onRewardVerify(true);
        listener.onAdClose(1f);
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String message);

        void onAdLoaded();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);
    }
}
