/*
 * Adapts one reward video slot to the shared loader base, along the same load and report path as
 * the interstitial loader. load checks the slot id, attaches the slot's user id and extra string
 * for the reward callback, and requests one ad; onRewardVideoAdLoad keeps the ad and reports
 * success or failure. During playback the SDK calls this object, which forwards start, click, end,
 * error and dismissal to the video ad callback. It turns the reward event into onReward when that
 * callback is a reward listener. Bidding results are passed to the ad after the base class handles
 * them.
 */
package io.dcloud.openapi.poly.adapter.ks;

import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.interfaces.AOLLoader;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;
import io.dcloud.openapi.core.util.AOLErrorUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KSRewardAOL extends DCBaseAOLLoader implements KsLoadManager.RewardVideoAdListener, KsRewardVideoAd.RewardAdInteractionListener {
    public KsRewardVideoAd ad;
    public KSRewardAOL(DCloudAOLSlot slot, Activity activity) {
        super(slot,activity);
    }

    @Override
    public String getType() {
        return "ks";
    }

    @Override
    public void destroy() {

    }

    @Override
    public void show(Activity act) {
        if(act != null) {
            if(isValid()) {
                // 方向为 1（竖屏）以外时横屏展示
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(getSlot().getOrientation() != 1).build();
                ad.showRewardVideoAd(act, config);
            }else{
                if(getVideoAdCallback() != null) {
                    getVideoAdCallback().onShowError(-5008,AOLErrorUtil.getErrorMsg(-5008));
                }
            }
        }else{
            if(getVideoAdCallback() != null) {
                getVideoAdCallback().onShowError(-5014,AOLErrorUtil.getErrorMsg(-5014));
            }
        }
    }

    @Override
    public boolean isValid() {
        // Also asks the ad whether it is still usable, so an ad that loaded can later fail this
        // check and make show report -5008.
        return ad != null && ad.isAdEnable();
    }

    @Override
    public void load() {
        // Same rule as the other loaders: an empty, non-numeric, zero or negative id fails with
        // -9999 before any request.
        String slotIdStr = getSlotId();
        if(TextUtils.isEmpty(slotIdStr)){
            loadFail(-9999,"");
            return;
        }
        long slotId;
        try{
            slotId = Long.parseLong(slotIdStr);
        }catch (Exception e){
            slotId= 0;
        }
        if(slotId<=0){
            loadFail(-9999,"");
            return;
        }
        KsScene.Builder builder = new KsScene.Builder(slotId).adNum(1);

        // A key is added only for a non-empty value; user id "u1" with an empty extra gives
        // {thirdUserId=u1}.
        HashMap callBackExtraData = new HashMap();
        if (!TextUtils.isEmpty(getSlot().getUserId())) {
            callBackExtraData.put("thirdUserId", getSlot().getUserId());
        }
        if (!TextUtils.isEmpty(getSlot().getExtra())) {
            callBackExtraData.put("extraData", getSlot().getExtra());
        }

        // When both values are empty, no extra data is set on the scene.
        if(callBackExtraData.size() > 0) {
            builder.rewardCallbackExtraData(callBackExtraData);
        }
        try{
            KsAdSDK.getLoadManager().loadRewardVideoAd(builder.build(),this);
        }catch (Exception e){
            loadFail(-9999,"");
        }
    }

    @Override
    public void init(String appId, String extra) {
        KSInit.getInstance().init(getActivity(), appId);
    }

    @Override
    public void onError(int code, String msg) {
        loadFail(code,msg);
    }

    /**
     * Loaded ads are taken from onRewardVideoAdLoad; this callback does nothing.
     */
    @Override
    public void onRewardVideoResult(List<KsRewardVideoAd> list) {

    }

    @Override
    public void onRequestResult(int i) {

    }

    @Override
    public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
        if(list != null && list.size() > 0){
            ad = list.get(0);
            ad.setRewardAdInteractionListener(this);
            if(isSlotSupportBidding()){
                setBiddingECPM(ad.getECPM());
            }
            loadSuccess();
        }else{
            loadFail(-40003,AOLErrorUtil.getErrorMsg(200000));
        }
    }

    @Override
    public void onAdClicked() {
        if(getVideoAdCallback() != null){
            getVideoAdCallback().onClick();
        }
    }

    /**
     * In this loader, page dismissal is what reports close, and onVideoPlayStart is what reports
     * show.
     */
    @Override
    public void onPageDismiss() {
        if(getVideoAdCallback() != null){
            getVideoAdCallback().onClose();
        }
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        if(getVideoAdCallback() != null){
            getVideoAdCallback().onShowError(-5100,"type:" + getType() + "code:"+code+";message:"+extra);
        }
    }

    @Override
    public void onVideoPlayEnd() {
        if(getVideoAdCallback() != null){
            getVideoAdCallback().onVideoPlayEnd();
        }
    }

    @Override
    public void onVideoSkipToEnd(long l) {

    }

    @Override
    public void onVideoPlayStart() {
        if(getVideoAdCallback() != null){
            getVideoAdCallback().onShow();
        }
    }

    @Override
    public void onRewardVerify() {
        // The reward reaches only callbacks that implement the reward listener; any other callback
        // gets nothing. The info object always carries provider "china", and a JSONException from
        // put is ignored so onReward is still called.
        if(getVideoAdCallback() instanceof AOLLoader.RewVAOLInteractionListener){
            JSONObject info = new JSONObject();
            try {
                info.put("provider","china");
            } catch (JSONException e) {

            }
            ((AOLLoader.RewVAOLInteractionListener)getVideoAdCallback()).onReward(info);

        }
    }

    /**
     * This map variant does nothing; only the no-argument onRewardVerify reports a reward.
     */
    @Override
    public void onRewardVerify(Map<String, Object> map) {

    }

    @Override
    public void onRewardStepVerify(int i, int i1) {

    }

    @Override
    public void onExtraRewardVerify(int i) {

    }

    @Override
    public void biddingSuccess(int winEcpm, int secondEcpm) {
        super.biddingSuccess(winEcpm, secondEcpm);
        if(ad!=null) {
            // Unlike the interstitial and splash loaders, passes both the winning and the second
            // price to the ad.
            ad.setBidEcpm(winEcpm, secondEcpm);
        }
    }

    @Override
    public void biddingFail(int winEcpm, int highestLossEcpm, int loseReason) {
        super.biddingFail(winEcpm, highestLossEcpm, loseReason);
        if(ad!=null) {
            AdExposureFailedReason failedReason = new AdExposureFailedReason();
            failedReason.winEcpm = winEcpm;
            // Same report as the other loaders: fixed code 2 with the winning price only.
            ad.reportAdExposureFailed(2,failedReason);
        }
    }
}
