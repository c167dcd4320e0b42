/*
 * Loads and shows a Baidu express interstitial ad for the host framework and reports show-time
 * events to the host video callback. load creates a fresh ExpressInterstitialAd with this object
 * as its listener. The host hears of success only in onVideoDownloadSuccess, because onADLoaded
 * reports nothing. show requires a ready ad and posts the SDK show call to the main thread, and
 * bidding results are recorded by the base class before they reach the SDK ad.
 */
package io.dcloud.openapi.poly.adapter.bd;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;
import io.dcloud.openapi.core.util.AOLErrorUtil;
import io.dcloud.openapi.core.util.MainHandlerUtil;

class BDInterstitialAOL extends DCBaseAOLLoader implements ExpressInterstitialListener {

    public ExpressInterstitialAd interstitialAd;

    @Override
    public final void show(Activity activity) {
        // A null activity is rejected with error -5014 before readiness is checked, so no show is
        // attempted.
        if (activity == null) {
            if (getVideoAdCallback() != null) {
                getVideoAdCallback().onShowError(-5014,
                        AOLErrorUtil.getErrorMsg(-5014));
            }
            return;
        }
        if (isValid()) {
            // The SDK show call is posted to the main-thread handler so that show can be called
            // from any thread.
            MainHandlerUtil.getMainHandler().post(() -> {
                interstitialAd.show(activity);
            });
        } else {
            if (getVideoAdCallback() != null) {
                getVideoAdCallback().onShowError(-5008,
                        AOLErrorUtil.getErrorMsg(-5008));
            }
        }
    }

    public BDInterstitialAOL(DCloudAOLSlot slot, Activity activity) {
        super(slot, activity);
    }

    @Override
    public final boolean isValid() {
        return interstitialAd != null && interstitialAd.isReady();
    }

    @Override
    public final void destroy() {

    }

    @Override
    public final void load() {
        // Each load replaces the previous ad object, so isValid and the bidding calls then refer
        // to the newest request.
        interstitialAd = new ExpressInterstitialAd(getActivity(), getSlotId());
        interstitialAd.setLoadListener(this);
        interstitialAd.load();
    }

    @Override
    public final void init(String appId, String extra) {
        BDInit.getInstance().init(getActivity(), appId);
    }

    @Override
    public final String getType() {
        return "bd";
    }

    @Override
    public void onADLoaded() {

    }

    @Override
    public void onAdFailed(int code, String msg) {
        loadFail(code, msg);
    }

    @Override
    public void onNoAd(int code, String msg) {
        loadFail(code, msg);
    }

    @Override
    public void onVideoDownloadSuccess() {
        if (interstitialAd != null && isSlotSupportBidding()) {
            // The price level is parsed as a float, then as an int if that throws, and stays -1
            // when it is empty or unparsable. The cast truncates, so "12.7" becomes 12. The value
            // is stored only for slots that take part in bidding.
            float ecpm = -1;
            String ecpmLevel = interstitialAd.getECPMLevel();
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
        loadSuccess();
    }

    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void onLpClosed() {

    }


    @Override
    public final void biddingSuccess(int winnerECPM, int loserECPM) {
        super.biddingSuccess(winnerECPM, loserECPM);
        if (interstitialAd != null) {
            // The SDK receives the losing bid price as a string; for example, loserECPM 850 is
            // sent as "850".
            interstitialAd.biddingSuccess(String.valueOf(loserECPM));
        }
    }

    @Override
    public final void biddingFail(int winnerECPM, int loserECPM, int reason) {
        super.biddingFail(winnerECPM, loserECPM, reason);
        if (interstitialAd != null) {
            // 将竞价失败原因转换为百度的失败码
            String biddingResult = "900";
            // Same mapping as the feed entry: reason 2 sends "203", reason 1 sends "100", and
            // anything else sends "900".
            if (reason == 2) {
                biddingResult = "203";
            } else if (reason == 1) {
                biddingResult = "100";
            }
            interstitialAd.biddingFail(biddingResult);
        }
    }

    @Override
    public void onAdClose() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onClose();
        }
    }

    @Override
    public void onAdClick() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onClick();
        }
    }

    @Override
    public void onADExposed() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onShow();
        }
    }

    @Override
    public void onADExposureFailed() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onShowError(-5100, "广告展现标准不达标");
        }
    }

    @Override
    public void onAdCacheSuccess() {

    }

    @Override
    public void onAdCacheFailed() {

    }
}
