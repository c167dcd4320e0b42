/*
 * Loads and shows a rewarded video ad for one slot through the ad SDK. init stores the app id.
 * load initializes the SDK via CSJInit and, on success, requests the ad with this object as the
 * listener; the ad is stored and loadSuccess fires when the video is cached. show checks the
 * activity and isValid before playing, and destroy drops the stored ad. Playback events and the
 * reward result are forwarded to the video ad callback.
 */
package io.dcloud.openapi.poly.adapter.csj;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.interfaces.AOLLoader;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;
import io.dcloud.openapi.core.util.AOLErrorUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CSJRewardAOL extends DCBaseAOLLoader implements TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {
    public String appId;
    /**
     * Set by the cached callback and cleared by destroy; show and isValid treat null as no ad.
     */
    public TTRewardVideoAd rewardVideoAd;

    public CSJRewardAOL(DCloudAOLSlot aolSlot, Activity activity) {
        super(aolSlot, activity);
    }

    @Override
    public void load() {
        CSJInit.getInstance().init(getActivity(), appId, getType(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                TTAdManager ttAdManager = TTAdSdk.getAdManager();
                TTAdNative ttAdNative = ttAdManager.createAdNative(getActivity());
                // The user ID starts empty and is replaced below only when the slot supplies one.
                AdSlot.Builder builder = new AdSlot.Builder().setCodeId(getSlotId()).setSupportDeepLink(true)
                        .setUserID("").setImageAcceptedSize(1080, 1920).setExpressViewAcceptedSize(720, 1280).setOrientation(getSlot().getOrientation() == 1 ? 1 : 2);
                // A non-empty slot extra is sent both as media extra and as a mediation extra
                // object under the key gromoreExtra.
                if (!TextUtils.isEmpty(getSlot().getExtra())) {
                    builder.setMediaExtra(getSlot().getExtra());
                    builder.setMediationAdSlot(new MediationAdSlot.Builder().setExtraObject("gromoreExtra", getSlot().getExtra()).build());
                }
                if (!TextUtils.isEmpty(getSlot().getUserId())) {
                    builder.setUserID(getSlot().getUserId());
                }
                AdSlot adSlot = builder.build();
                startLoadTime();
                ttAdNative.loadRewardVideoAd(adSlot, CSJRewardAOL.this);
            }

            @Override
            public void fail(int code, String msg) {
                loadFail(code, msg);
            }
        });
    }

    @Override
    public void init(String appId, String extra) {
        this.appId = appId;

    }

    @Override
    public void show(Activity activity) {
        // The activity is checked first, so a null activity reports -5014 even when no ad is
        // loaded. A missing or expired ad reports -5008.
        if (activity != null) {
            if (isValid()) {
                // Runs on the caller's thread, unlike the full-screen loader, which posts to the
                // main handler.
                rewardVideoAd.showRewardVideoAd(activity);
            } else {
                if (getVideoAdCallback() != null) {
                    getVideoAdCallback().onShowError(-5008, AOLErrorUtil.getErrorMsg(-5008));
                }
            }
        } else {
            if (getVideoAdCallback() != null) {
                getVideoAdCallback().onShowError(-5014, AOLErrorUtil.getErrorMsg(-5014));
            }
        }
    }

    @Override
    public boolean isValid() {
        if (rewardVideoAd != null) {
            boolean isValid = true;
            if ("csj".equals(getType())) {
                // This check applies only to type "csj": expiry is compared with wall-clock
                // milliseconds. For example, expiration 5000 is valid at time 4999 but not at
                // 5000. Other types accept any stored ad.
                isValid = rewardVideoAd.getExpirationTimestamp() > System.currentTimeMillis();
            }
            return isValid;
        }
        return false;
    }

    @Override
    public void destroy() {
        // After this, isValid returns false and show reports -5008 until another load caches a new
        // ad.
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }

    @Override
    public void onError(int code, String message) {
        loadFail(code, message);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

    }

    @Override
    public void onRewardVideoCached() {

    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
        // The ad is stored and this listener attached before loadSuccess, so isValid already sees
        // the ad when success is reported.
        rewardVideoAd = ttRewardVideoAd;
        rewardVideoAd.setRewardAdInteractionListener(this);
        loadSuccess();
    }

    @Override
    public void onAdShow() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onShow();
        }
    }

    @Override
    public void onAdVideoBarClick() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onClick();
        }
    }

    @Override
    public void onAdClose() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onClose();
        }
    }

    @Override
    public void onVideoComplete() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onVideoPlayEnd();
        }
    }

    @Override
    public void onVideoError() {
        if (getVideoAdCallback() != null) {
            // A playback error is reported as a show error with code -5100.
            getVideoAdCallback().onShowError(-5100, AOLErrorUtil.getErrorMsg(-5100));
        }
    }

    /**
     * Does nothing; the reward is reported only through onRewardArrived.
     */
    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        // Only a rewarded-video listener receives the reward. instanceof is false for null, so a
        // missing callback is skipped.
        if (getVideoAdCallback() instanceof AOLLoader.RewVAOLInteractionListener) {
            JSONObject reward = new JSONObject();
            try {
                // The payload is {"provider":"china","isValid":flag}; rewardType and extraInfo are
                // not passed on.
                reward.put("provider", "china");
                reward.put("isValid", isRewardValid);
            } catch (JSONException ignored) {
            }

            ((AOLLoader.RewVAOLInteractionListener) getVideoAdCallback()).onReward(reward);
        }
    }

    @Override
    public void onSkippedVideo() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onSkip();
        }
    }
}
