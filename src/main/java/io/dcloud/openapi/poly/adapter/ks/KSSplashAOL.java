/*
 * Adapts one splash slot to the shared loader base. load parses the slot id, records the start
 * time and requests a splash ad, and onSplashScreenAdLoad keeps the ad and reports success or
 * failure. Instead of show, the caller uses showIn to put the ad's view into a container on the
 * main thread. This object is passed as the view's listener, so display, click, skip, error and
 * end events reach the video ad callback. Bidding outcomes are passed to the ad after the base
 * class records them.
 */
package io.dcloud.openapi.poly.adapter.ks;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;
import io.dcloud.openapi.core.util.AOLErrorUtil;
import io.dcloud.openapi.core.util.MainHandlerUtil;

public class KSSplashAOL extends DCBaseAOLLoader implements KsLoadManager.SplashScreenAdListener, KsSplashScreenAd.SplashScreenAdInteractionListener {
    public KsSplashScreenAd ad;
    public KSSplashAOL(DCloudAOLSlot slot, Activity activity) {
        super(slot,activity);
    }

    @Override
    public void load() {
        // There is no separate empty check: a null, empty or non-numeric id fails to parse and
        // becomes 0, and only the value 0 is rejected here.
        long slotId;
        try{
            slotId = Long.parseLong(getSlotId());
        }catch (Exception e){
            slotId = 0;
        }
        if(slotId == 0){
            loadFail(-9999,"");
            return;
        }
        // Called only once the id has passed its check, right before the request.
        startLoadTime();
        try{
            // No ad count is set for splash, unlike the other loaders.
            KsAdSDK.getLoadManager().loadSplashScreenAd(new KsScene.Builder(slotId).build(),this);
        }catch (Exception e){
            loadFail(-9999,"");
        }
    }

    @Override
    public void init(String appId, String extra) {
        KSInit.getInstance().init(getActivity(), appId);
    }

    @Override
    public String getType() {
        return "ks";
    }

    @Override
    public void showIn(ViewGroup viewGroup) {
        // The ad is checked before the container, so with neither present the reported error is
        // -5008.
        if(ad==null){
            getVideoAdCallback().onShowError(-5008,AOLErrorUtil.getErrorMsg(-5008));
            return;
        }
        if (viewGroup == null) {
            getVideoAdCallback().onShowError(-5014,AOLErrorUtil.getErrorMsg(-5014));
            return;
        }
        //广告View的回调由本类实现的SplashScreenAdInteractionListener接收
        if(Looper.myLooper() == Looper.getMainLooper()) {
            viewGroup.addView(ad.getView(viewGroup.getContext(), this), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }else{
            MainHandlerUtil.getMainHandler().post(()->{
                viewGroup.addView(ad.getView(viewGroup.getContext(), this), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            });
        }
    }

    @Override
    public boolean isValid() {
        // Also requires the ad to report itself as still enabled.
        return ad != null && ad.isAdEnable();
    }

    @Override
    public void destroy() {

    }
    @Override
    public void onError(int code, String msg) {
        loadFail(code,msg);
    }

    @Override
    public void onRequestResult(int i) {

    }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
        // A splash load delivers one ad object, not a list; a null one counts as a failure with
        // code -40003.
        if(ksSplashScreenAd!=null){
            ad = ksSplashScreenAd;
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

    @Override
    public void onAdShowError(int code, String msg) {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onShowError(-5100,"type:" + getType() + "code:"+code+";message:"+msg);
        }
    }

    /**
     * The end of display is reported twice: first as video end, then as close, each only when a
     * callback is set.
     */
    @Override
    public void onAdShowEnd() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onVideoPlayEnd();
        }
        if(getVideoAdCallback() != null){
            getVideoAdCallback().onClose();
        }
    }

    @Override
    public void onAdShowStart() {
        if(getVideoAdCallback() != null){
            getVideoAdCallback().onShow();
        }
    }

    @Override
    public void onSkippedAd() {
        if(getVideoAdCallback() != null){
            getVideoAdCallback().onSkip();
        }
    }

    /**
     * Download tip dialog events are not forwarded to the callback.
     */
    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    @Override
    public void onDownloadTipsDialogCancel() {

    }

    @Override
    public void biddingSuccess(int winEcpm, int secondEcpm) {
        super.biddingSuccess(winEcpm, secondEcpm);
        if(ad!=null) {
            // Passes only the winning price to the ad.
            ad.setBidEcpm(winEcpm);
        }
    }

    @Override
    public void biddingFail(int winEcpm, int highestLossEcpm, int loseReason) {
        super.biddingFail(winEcpm, highestLossEcpm, loseReason);
        if(ad!=null) {
            AdExposureFailedReason failedReason = new AdExposureFailedReason();
            failedReason.winEcpm = winEcpm;
            // Reports the lost exposure with the fixed code 2 and the winning price only.
            ad.reportAdExposureFailed(2,failedReason);
        }
    }
}
