/*
 * Adapts a YdVideo rewarded video to the UniAdCustomRewardLoader callbacks. load builds and
 * requests the video, and its listener relays show, close, reward, completion, click, skip and
 * failure events to the base class. Success is reported once the video is prepared, after a bid
 * price is set from the eCPM when the bid type is 1. show, the bid uploads and destroy skip their
 * work while no video is stored, and isReady then reports false, so they depend on load having run
 * first.
 */
package io.dcloud.sdk.poly.adapter.custom.fl;

import android.app.Activity;
import android.text.TextUtils;

import com.fl.saas.base.interfaces.AdViewVideoListener;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.ydsdk.YdVideo;

import io.dcloud.api.custom.base.UniAdSlot;
import io.dcloud.api.custom.type.reward.UniAdCustomRewardLoader;

public class CustomFLRewardAd extends UniAdCustomRewardLoader {
    /**
     * Set by load and cleared by destroy, and every other method checks it for null before use.
     */
    YdVideo ydVideo;

    @Override
    public void load(Activity activity, UniAdSlot uniAdSlot) {
        String posId = uniAdSlot.getSlotId();
        // An empty slot id fails at once with code 330002, before any builder is made.
        if (TextUtils.isEmpty(posId)) {
            onLoadFail(330002, "posId无效");
            return;
        }
        YdVideo.Builder builder = new YdVideo.Builder(activity);
        String userId = uniAdSlot.getUserId();
        // The user id and an empty check listener are set only when a user id is present.
        if (!TextUtils.isEmpty(userId)) {
            builder.setUserId(userId).setAdViewVideoCheckListener(rewardVideoSpotDetail -> {

            });
        }
        ydVideo = builder.setKey(posId)
                .setVideoListener(new AdViewVideoListener() {
                    @Override
                    public void onAdShow() {
                        CustomFLRewardAd.this.onAdShow();
                    }

                    @Override
                    public void onAdClose() {
                        onAdClosed();
                    }

                    @Override
                    public void onVideoPrepared() {
                        // The price is taken from the prepared video before success is reported,
                        // so the bid value is in place when the base class learns of the load.
                        if (getBidType() == 1) {
                            setBidPrice(ydVideo.getECPM());
                        }
                        onLoadSuccess();

                    }

                    @Override
                    public void onVideoReward(double v) {
                        onReward();
                    }

                    @Override
                    public void onVideoCompleted() {
                        onAdPlayEnd();
                    }

                    @Override
                    public void onAdClick(String s) {
                        onAdClicked();
                    }

                    @Override
                    public void onSkipVideo() {
                        onAdSkip();
                    }

                    @Override
                    public void onAdFailed(YdError ydError) {
                        onLoadFail(ydError.getCode(), ydError.getMsg());
                    }
                }).build();
        // Results arrive later through the listener, and load itself returns without one.
        ydVideo.requestRewardVideo();

    }

    @Override
    public boolean isReady() {
        return ydVideo != null && ydVideo.isReady();
    }

    @Override
    public void destroy() {
        if (ydVideo != null) {
            ydVideo.destroy();
            ydVideo = null;
        }
    }

    @Override
    public void show(Activity activity) {
        if (ydVideo != null) {
            ydVideo.show(activity);
        }
    }

    @Override
    public void onBidSuccess(int win, int secPrice) {
        if (ydVideo != null) {
            ydVideo.biddingResultUpload(true, win, secPrice);
        }
    }

    @Override
    public void onBidFail(int win, int lossReason) {
        if (ydVideo != null) {
            // A lost bid uploads a second price of 0, and lossReason is not sent.
            ydVideo.biddingResultUpload(false, win, 0);
        }
    }
}
