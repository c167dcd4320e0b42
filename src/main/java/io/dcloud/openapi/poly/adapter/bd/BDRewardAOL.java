/*
 * Loads and shows a Baidu reward video for the host framework and forwards its playback, click,
 * close, skip and reward events to the host video callback. load builds a new RewardVideoAd with
 * this object as its listener and passes the slot's user id and extra data when they are
 * non-empty. The ad is reported ready only once its video material has downloaded. show needs a
 * ready ad and posts the SDK call to the main thread, and a failed load or download is reported as
 * a load failure with code -1.
 */
package io.dcloud.openapi.poly.adapter.bd;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.RewardVideoAd;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.interfaces.AOLLoader;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;
import io.dcloud.openapi.core.util.AOLErrorUtil;
import io.dcloud.openapi.core.util.MainHandlerUtil;

import org.json.JSONException;
import org.json.JSONObject;

class BDRewardAOL extends DCBaseAOLLoader implements RewardVideoAd.RewardVideoAdListener {

    public RewardVideoAd rewardVideoAd;


    public BDRewardAOL(DCloudAOLSlot slot, Activity activity) {
        super(slot, activity);
    }


    @Override
    public final void load() {
        rewardVideoAd = new RewardVideoAd(getActivity(), getSlotId(), this);
        // These options are set before load() so they take effect for this request.
        rewardVideoAd.setDownloadAppConfirmPolicy(1);
        rewardVideoAd.setShowDialogOnSkip(true);
        // User id and extra are passed only when non-empty; otherwise whatever the SDK uses by
        // default applies.
        if (!TextUtils.isEmpty(getSlot().getUserId())) {
            rewardVideoAd.setUserId(getSlot().getUserId());
        }
        if (!TextUtils.isEmpty(getSlot().getExtra())) {
            rewardVideoAd.setExtraInfo(getSlot().getExtra());
        }
        rewardVideoAd.load();
    }

    @Override
    public final void init(String appId, String extra) {
        BDInit.getInstance().init(getActivity(), appId);
    }

    @Override
    public final void show(Activity activity) {
        if (activity == null) {
            if (getVideoAdCallback() != null) {
                getVideoAdCallback().onShowError(-5014,
                        AOLErrorUtil.getErrorMsg(-5014));
            }
            return;
        }
        if (isValid()) {
            MainHandlerUtil.getMainHandler().post(() -> {
                // This SDK show call takes no activity; the activity argument is only checked for
                // null above.
                rewardVideoAd.show();
            });
        } else {
            if (getVideoAdCallback() != null) {
                getVideoAdCallback().onShowError(-5008,
                        AOLErrorUtil.getErrorMsg(-5008));
            }
        }
    }

    @Override
    public final boolean isValid() {
        return rewardVideoAd != null && rewardVideoAd.isReady();
    }

    @Override
    public final String getType() {
        return "bd";
    }

    @Override
    public final void destroy() {

    }

    @Override
    public void onAdShow() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onShow();
        }
    }

    @Override
    public void onAdClick() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onClick();
        }
    }

    /**
     * The float argument from the SDK is ignored; the host only learns that the ad closed.
     */
    @Override
    public void onAdClose(float v) {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onClose();
        }
    }

    @Override
    public void onAdFailed(String msg) {
        // The SDK gives no code for this failure, so -1 is passed along with its message.
        loadFail(-1, msg);
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onVideoDownloadSuccess() {
        if (rewardVideoAd != null && isSlotSupportBidding()) {
            // The price level is parsed as a float first, then as an int on failure, and stays -1
            // if empty or unparsable. For example, "30" gives 30 and "abc" gives -1. Only bidding
            // slots store the value.
            float ecpm = -1;
            String ecpmLevel = rewardVideoAd.getECPMLevel();
            if (!TextUtils.isEmpty(ecpmLevel)) {
                try {
                    ecpm = Float.parseFloat(ecpmLevel);
                } catch (Exception e) {
                    try {
                        ecpm = Integer.parseInt(ecpmLevel);
                    } catch (Exception e2) {

                    }
                }
            }
            setBiddingECPM((int) ecpm);
        }
        // loadSuccess is the readiness signal, since onAdLoaded reports nothing, so the host waits
        // until the material has downloaded.
        loadSuccess();
    }

    @Override
    public void onVideoDownloadFailed() {
        loadFail(-1, "缓存物料失败");
    }

    @Override
    public void playCompletion() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onVideoPlayEnd();
        }
    }

    @Override
    public void onAdSkip(float v) {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onSkip();
        }
    }

    @Override
    public void onRewardVerify(boolean rewardVerify) {
        // Rewards reach only callbacks that implement RewVAOLInteractionListener; other callbacks
        // never hear of them. The payload is {"provider":"china","isValid":rewardVerify}.
        if (getVideoAdCallback() instanceof AOLLoader.RewVAOLInteractionListener) {
            JSONObject extra = new JSONObject();
            try {
                extra.put("provider", "china");
                extra.put("isValid", rewardVerify);
            } catch (JSONException e) {
                //no-op
            }
            ((AOLLoader.RewVAOLInteractionListener) getVideoAdCallback()).onReward(extra);
        }
    }


    @Override
    public final void biddingSuccess(int winnerECPM, int loserECPM) {
        super.biddingSuccess(winnerECPM, loserECPM);
        if (rewardVideoAd != null) {
            // The losing bid price is sent as a string; for example, 500 becomes "500".
            rewardVideoAd.biddingSuccess(String.valueOf(loserECPM));
        }
    }

    @Override
    public final void biddingFail(int winnerECPM, int loserECPM, int reason) {
        super.biddingFail(winnerECPM, loserECPM, reason);
        if (rewardVideoAd != null) {
            // 将竞价失败原因转换为百度的失败码
            String biddingResult = "900";
            // Reason 2 sends "203", reason 1 sends "100", and every other reason keeps "900".
            if (reason == 2) {
                biddingResult = "203";
            } else if (reason == 1) {
                biddingResult = "100";
            }
            rewardVideoAd.biddingFail(biddingResult);
        }
    }
}
