/*
 * Adapts one interstitial ad slot to the shared loader base. init starts the SDK through KSInit,
 * load turns the slot id into a numeric position and requests a single ad, and the SDK then calls
 * onInterstitialAdLoad or onError, which report loadSuccess or loadFail. The loaded ad is kept in
 * ad with this object as its interaction listener, so show needs a successful load first. Display
 * events are forwarded to the video ad callback when one is set. For bidding slots the ad's eCPM
 * is recorded at load, and the bidding outcome is later passed back to the ad.
 */
package io.dcloud.openapi.poly.adapter.ks;

import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;
import io.dcloud.openapi.core.util.AOLErrorUtil;

import java.util.List;

public class KSInterstitialAOL extends DCBaseAOLLoader implements KsLoadManager.InterstitialAdListener, KsInterstitialAd.AdInteractionListener {
    public KsInterstitialAd ad;
    public KSInterstitialAOL(DCloudAOLSlot slot, Activity activity) {
        super(slot,activity);
    }

    @Override
    public String getType() {
        return "ks";
    }

    @Override
    public void show(Activity act) {
        if(act != null) {
            if(isValid()) {
                // 方向为 1（竖屏）以外时横屏展示
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().videoSoundEnable(getSlot().isVideoSoundEnable()).showLandscape(getSlot().getOrientation() != 1).build();
                ad.showInterstitialAd(act, config);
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
        // Only checks that an ad was loaded; the reward and splash loaders also ask the ad whether
        // it is still enabled.
        return ad!=null;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void load() {
        // The slot id must parse as a positive long. An empty id, a non-number such as "abc", or a
        // value such as "0" or "-3" each ends in loadFail(-9999) without any request.
        String slotId = getSlotId();
        if(TextUtils.isEmpty(slotId)){
            loadFail(-9999,"");
            return;
        }
        long posId;
        try{
            posId = Long.parseLong(slotId);
        }catch (Exception e){
            posId = 0;
        }
        if(posId <= 0){
            loadFail(-9999,"");
            return;
        }
        try{
            // Asks for exactly one ad. An exception while getting the load manager or building the
            // scene is reported as the same -9999 failure instead of leaving load.
            KsAdSDK.getLoadManager().loadInterstitialAd(new KsScene.Builder(posId).adNum(1).build(),this);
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

    @Override
    public void onRequestResult(int i) {

    }

    @Override
    public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
        if(list != null && list.size() > 0){
            // Only the first ad is kept, even if the list holds more, and it replaces any ad from
            // an earlier load.
            ad = list.get(0);
            ad.setAdInteractionListener(this);
            if(isSlotSupportBidding()){
                // The price is set before loadSuccess is called.
                setBiddingECPM(ad.getECPM());
            }
            loadSuccess();
        }else{
            // A null or empty list counts as a failure with code -40003.
            loadFail(-40003,AOLErrorUtil.getErrorMsg(200000));
        }
    }

    @Override
    public void onAdClicked() {
        if(getVideoAdCallback() != null){
            getVideoAdCallback().onClick();
        }
    }

    @Override
    public void onAdShow() {
        if(getVideoAdCallback() != null){
            getVideoAdCallback().onShow();
        }
    }

    @Override
    public void onAdClosed() {
        if(getVideoAdCallback() != null){
            getVideoAdCallback().onClose();
        }
    }

    @Override
    public void onPageDismiss() {

    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        if (getVideoAdCallback() != null) {
            // The SDK's integer extra goes where a message would go; code 3 with extra 7 gives
            // "type:kscode:3;message:7".
            getVideoAdCallback().onShowError(-5100,"type:" + getType() + "code:"+code+";message:"+extra);
        }
    }

    @Override
    public void onVideoPlayEnd() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onVideoPlayEnd();
        }
    }

    @Override
    public void onVideoPlayStart() {

    }

    @Override
    public void onSkippedAd() {
        if(getVideoAdCallback() != null){
            getVideoAdCallback().onSkip();
        }
    }

    @Override
    public void biddingSuccess(int winEcpm, int secondEcpm) {
        super.biddingSuccess(winEcpm, secondEcpm);
        if(ad!=null) {
            // Passes only the winning price to the ad, not the second price.
            ad.setBidEcpm(winEcpm);
        }
    }

    @Override
    public void biddingFail(int winEcpm, int highestLossEcpm, int loseReason) {
        super.biddingFail(winEcpm, highestLossEcpm, loseReason);
        if(ad!=null) {
            AdExposureFailedReason failedReason = new AdExposureFailedReason();
            failedReason.winEcpm = winEcpm;
            // Reports the lost exposure with the fixed code 2 and the winning price;
            // highestLossEcpm and loseReason are not passed on.
            ad.reportAdExposureFailed(2,failedReason);
        }
    }
}
