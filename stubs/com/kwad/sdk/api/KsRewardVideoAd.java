/*
 * Stand-in for a Kuaishou rewarded video (com.kwad.sdk.api.KsRewardVideoAd): built from the
 * request; showing keeps the play options and reports play start, play end, reward and dismissal
 * on the main looper.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Plays no video, unlike the real SDK: showing only keeps the play config and posts start, end,
 * reward and dismissal to the main looper; isAdEnable is fixed at true.
 */
public class KsRewardVideoAd extends KsBiddingAd {
    public final KsScene scene;
    public KsVideoPlayConfig playConfig;
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardVerify(Map<String, Object> extra);

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }

    KsRewardVideoAd(KsScene scene) {
        this.scene = scene;
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        playConfig = config;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onVideoPlayStart();
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
                listener.onPageDismiss();
            }
        });
    }

    public void setBidEcpm(int ecpm, int secondEcpm) {
        KsAdSDK.bidEcpm = ecpm;
        KsAdSDK.secondBidEcpm = secondEcpm;
    }
}
