/*
 * Wraps the GDT SDK's UnifiedInterstitialAD as a DCBaseAOLLoader. load() starts the SDK, then
 * builds the ad with this object as both ad listener and media listener, and requests it through
 * the full-screen or the regular interstitial call; show() later displays it by the matching call.
 * Results come back through the listener methods: onRenderSuccess reports load success, and for
 * bidding slots it records the SDK eCPM first. onNoAD and onRenderFail report load failure, while
 * exposure, click, close, video end and video errors go to the video callback when one is set. The
 * ad field stays null until the SDK has started, so every method that uses it checks it first.
 * biddingSuccess stores the win price in bidECPM, and show() hands that price back to the ad
 * before displaying.
 */
package io.dcloud.openapi.poly.adapter.gdt;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;
import io.dcloud.openapi.core.util.AOLErrorUtil;

import java.util.HashMap;
import java.util.Map;

class GDTFullScreenAOL extends DCBaseAOLLoader implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {
    /**
     * Assigned only inside onStartSuccess of load(); it stays null if load() was never called or
     * the SDK failed to start.
     */
    public UnifiedInterstitialAD ad;
    /**
     * Winning price from the last biddingSuccess, or 0 if none; show() passes it to setBidECPM
     * only for bidding slots.
     */
    public int bidECPM = 0;
    public GDTFullScreenAOL(DCloudAOLSlot slot, Activity activity) {
        super(slot, activity);
    }

    @Override
    public void show(Activity ac) {
        if (ac != null) {
            // The activity is checked before validity, so a null activity reports -5014 even when
            // the ad is also invalid.
            if (isValid()) {
                if(isSlotSupportBidding()){
                    ad.setBidECPM(bidECPM);
                }
                // The display call must pair with the load call in load(): ad type 15 with
                // intersType 0, and every other ad type, use the full-screen pair; ad type 15 with
                // any other intersType uses loadAD() and show().
                if(getAdType() == 15){
                    if (getIntersType() == 0){
                        ad.showFullScreenAD(ac);
                    }else{
                        ad.show();
                    }
                }else{
                    ad.showFullScreenAD(ac);
                }
            } else if (getVideoAdCallback() != null) {
                getVideoAdCallback().onShowError(-5008, AOLErrorUtil.getErrorMsg(-5008));
            }
        } else if (getVideoAdCallback() != null) {
            getVideoAdCallback().onShowError(-5014, AOLErrorUtil.getErrorMsg(-5014));
        }
    }

    @Override
    public boolean isValid() {
        // False until load() has created the ad, and afterwards whatever the SDK reports for it.
        return ad != null && ad.isValid();
    }

    @Override
    public String getType() {
        return "gdt";
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
    }

    @Override
    public void load() {
        // The ad is created and requested only in onStartSuccess; a start failure becomes load
        // failure -4001 carrying the exception's message.
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                // Passing this as listener routes onNoAD, onRenderSuccess and the other ad events
                // to the methods below.
                ad = new UnifiedInterstitialAD(getActivity(), getSlotId(), GDTFullScreenAOL.this);
                //初始化视频配置
                ad.setVideoOption(new VideoOption.Builder()
                        .setAutoPlayMuted(false)
                        .setDetailPageMuted(true)
                        .build());
                // Set before the load call so that video completion and video errors arrive in
                // this class.
                ad.setMediaListener(GDTFullScreenAOL.this);
                if (getAdType() == 15) {
                    if (getIntersType() == 0){
                        ad.loadFullScreenAD();
                    }else{
                        ad.loadAD();
                    }
                } else {
                    ad.loadFullScreenAD();
                }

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
    public void onADReceive() {

    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onNoAD(AdError adError) {
        // The SDK's own error code and message are passed unchanged to loadFail.
        loadFail(adError.getErrorCode(), adError.getErrorMsg());
    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADExposure() {
        if(getVideoAdCallback() != null) {
            getVideoAdCallback().onShow();
        }
    }

    @Override
    public void onADClicked() {
        if(getVideoAdCallback() != null) {
            getVideoAdCallback().onClick();
        }
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {
        if(getVideoAdCallback() != null) {
            getVideoAdCallback().onClose();
        }
    }

    @Override
    public void onRenderSuccess() {
        // Load success is signalled here, not in onADReceive, which does nothing. The eCPM is
        // recorded before loadSuccess() so the value is already set when success is reported.
        if(ad!=null && isSlotSupportBidding()){
            setBiddingECPM(ad.getECPM());
        }
        loadSuccess();
    }


    @Override
    public void onRenderFail() {
        // Rendering happens while loading, before onRenderSuccess, so a failure fails the load.
        loadFail(-5100, AOLErrorUtil.getErrorMsg(-5100));
    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady(long l) {
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoComplete() {
        if(getVideoAdCallback() != null) {
            getVideoAdCallback().onVideoPlayEnd();
        }
    }

    @Override
    public void onVideoError(AdError adError) {
        if(getVideoAdCallback() != null) {
            // A playback error is reported as show error -5100; for example, SDK code 5001 with
            // message x gives the text "type:gdtcode:5001;message:x".
            getVideoAdCallback().onShowError(-5100, "type:"+getType()+"code:"+adError.getErrorCode()+";message:"+adError.getErrorMsg());
        }
    }

    @Override
    public void onVideoPageOpen() {

    }

    @Override
    public void onVideoPageClose() {

    }
    @Override
    public void biddingSuccess(int winPrice, int remainPrice){
        // The parent is told first; the SDK is notified only when an ad exists. For example, (120,
        // 100) stores bidECPM 120 and sends {expectCostPrice=120, highestLossPrice=100}.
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
        // remainPrice goes only to the parent. For example, (150, 90, 3) sends {winPrice=150,
        // lossReason=10001, adnId=2}.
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
