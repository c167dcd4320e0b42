/*
 * Wraps the GDT rewarded video SDK as a DCBaseAOLLoader. load() starts the SDK and builds a
 * RewardVideoAD that reports to this object. It attaches server-side verification options when the
 * slot has a user id or an extra, then requests the ad. Load success is reported from
 * onVideoCached, with the SDK eCPM recorded first for bidding slots. onError fails either the show
 * or the load, depending on getAdStatus(). Exposure, click, completion and close go to the video
 * callback, and the reward goes there only when that callback is a RewVAOLInteractionListener.
 * Bidding results update bidECPM, which show() applies before display, and are reported to the SDK
 * as win or loss notifications.
 */
package io.dcloud.openapi.poly.adapter.gdt;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.interfaces.AOLLoader.RewVAOLInteractionListener;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;
import io.dcloud.openapi.core.util.AOLErrorUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class GDTRewardAOL extends DCBaseAOLLoader implements RewardVideoADListener {
    /**
     * Assigned only inside onStartSuccess of load(); it stays null before that or if the SDK fails
     * to start.
     */
    public RewardVideoAD ad;
    /**
     * Winning price from the last biddingSuccess, or 0 if none; it is applied in show() only for
     * bidding slots.
     */
    public int bidECPM = 0;

    public GDTRewardAOL(DCloudAOLSlot slot, Activity activity) {
        super(slot, activity);
    }

    @Override
    public void show(Activity ac) {
        if (ac != null) {
            // A null activity reports -5014 before validity is checked; an invalid ad with a valid
            // activity reports -5008.
            if (isValid()) {
                if(isSlotSupportBidding()){
                    ad.setBidECPM(bidECPM);
                }
                ad.showAD(ac);
            } else if (getVideoAdCallback() != null) {
                getVideoAdCallback().onShowError(-5008, AOLErrorUtil.getErrorMsg(-5008));
            }
        } else if (getVideoAdCallback() != null) {
            getVideoAdCallback().onShowError(-5014, AOLErrorUtil.getErrorMsg(-5014));
        }
    }

    @Override
    public boolean isValid() {
        return ad != null && ad.isValid();
    }

    @Override
    public String getType() {
        return "gdt";
    }

    @Override
    public void destroy() {
    }

    @Override
    public void load() {
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                // The builder is created only when the user id or the extra is non-empty. With
                // both empty, no verification options are set. With only the extra set, the
                // options carry custom data and no user id.
                ServerSideVerificationOptions.Builder builder = null;
                if (!TextUtils.isEmpty(getSlot().getUserId())) {
                    builder = new ServerSideVerificationOptions.Builder();
                    builder.setUserId(getSlot().getUserId());
                }
                if (!TextUtils.isEmpty(getSlot().getExtra())) {
                    if (builder == null) {
                        builder = new ServerSideVerificationOptions.Builder();
                    }
                    builder.setCustomData(getSlot().getExtra());
                }
                // Options are attached after construction but before loadAD(), so they apply to
                // this request.
                ad = new RewardVideoAD(getActivity(), getSlotId(), GDTRewardAOL.this);
                if (builder != null) {
                    ad.setServerSideVerificationOptions(builder.build());
                }
                ad.loadAD();
            }

            @Override
            public void onStartFailed(Exception e) {
                loadFail(-4001, e.getMessage());

            }
        });
    }

    /**
     * Delegates to the GDTInit singleton with the activity and appId; extra is not used.
     */
    public void init(String appId, String extra) {
        GDTInit.getInstance().init(getActivity(), appId);
    }


    @Override
    public void onADLoad() {

    }

    @Override
    public void onVideoCached() {
        // Success is reported only once the video is cached, not in onADLoad, which does nothing.
        // The bidding eCPM is recorded before loadSuccess().
        if (ad != null && isSlotSupportBidding()) {
            setBiddingECPM(ad.getECPM());
        }
        loadSuccess();
    }

    @Override
    public void onADShow() {

    }

    @Override
    public void onADExpose() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onShow();
        }
    }

    @Override
    public void onReward(Map<String, Object> map) {
        // A callback that does not implement RewVAOLInteractionListener, including null, receives
        // no reward. The SDK's reward map is ignored, and the payload is always
        // {"provider":"china"}. The JSONException that put declares is caught and dropped.
        if (getVideoAdCallback() instanceof RewVAOLInteractionListener) {
            JSONObject reward = new JSONObject();
            try {
                reward.put("provider", "china");
            } catch (JSONException e) {
            }
            ((RewVAOLInteractionListener) getVideoAdCallback()).onReward(reward);
        }
    }

    @Override
    public void onADClick() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onClick();
        }
    }

    @Override
    public void onVideoComplete() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onVideoPlayEnd();
        }
    }

    @Override
    public void onADClose() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onClose();
        }
    }

    @Override
    public void onError(AdError adError) {
        // When getAdStatus() returns 1, the error goes to onShowError as -5100 with text such as
        // "type:gdt;code:5001;message:x". Any other status fails the load with the SDK's own code
        // and message.
        if (getAdStatus() == 1) {
            if (getVideoAdCallback() != null) {
                getVideoAdCallback().onShowError(-5100, "type:" + getType() + ";code:" + adError.getErrorCode() + ";message:" + adError.getErrorMsg());
            }
        } else {
            loadFail(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void biddingSuccess(int winPrice, int remainPrice){
        // The parent is told first; the SDK is notified only when an ad exists. For example, (120,
        // 100) stores 120 and sends {expectCostPrice=120, highestLossPrice=100}.
        super.biddingSuccess(winPrice, remainPrice);
        if(ad!=null) {
            bidECPM = winPrice;
            Map<String, Object> extras = new HashMap<>();
            extras.put("expectCostPrice", winPrice);
            extras.put("highestLossPrice", remainPrice);
            ad.sendWinNotification(extras);
        }
    }

    /**
     * winPrice is reported as the winning price; reason 2 maps to loss reason 1 and every other
     * reason maps to 10001.
     */
    @Override
    public void biddingFail(int winPrice, int remainPrice, int reason){
        // remainPrice goes only to the parent. For example, (150, 90, 2) sends {winPrice=150,
        // lossReason=1, adnId=2}.
        super.biddingFail(winPrice, remainPrice, reason);
        if(ad!=null) {
            // 失败原因 2 上报为出价过低，其余上报为其他原因
            int lossReason;
            if (reason != 2) {
                lossReason = 10001;
            } else {
                lossReason = 1;
            }
            Map<String, Object> extras = new HashMap<>();
            extras.put("winPrice", winPrice);
            extras.put("lossReason", lossReason);
            extras.put("adnId", 2);
            ad.sendLossNotification(extras);
        }
    }
}
