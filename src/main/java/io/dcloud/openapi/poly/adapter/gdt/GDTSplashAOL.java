/*
 * Wraps the GDT splash ad as a DCBaseAOLLoader that loads first and shows later. load() starts the
 * SDK and creates a SplashAD that reports to this object. It calls fetchAdOnly, and onADLoaded
 * then reports load success, recording the SDK eCPM first for bidding slots. showIn() displays the
 * fetched ad in a container on the main thread. It applies bidECPM, which biddingSuccess sets,
 * before the ad is shown. Dismissal, a zero countdown tick, click and exposure go to the video
 * callback. onNoAD fails either the load or the show, depending on getAdStatus().
 */
package io.dcloud.openapi.poly.adapter.gdt;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;
import io.dcloud.openapi.core.util.AOLErrorUtil;
import io.dcloud.openapi.core.util.MainHandlerUtil;

import java.util.HashMap;
import java.util.Map;

class GDTSplashAOL extends DCBaseAOLLoader implements SplashADListener {
    /**
     * Assigned only inside onStartSuccess of load(); it stays null before that or if the SDK fails
     * to start.
     */
    public SplashAD ad;
    public int bidECPM = 0;

    public GDTSplashAOL(DCloudAOLSlot slot, Activity activity) {
        super(slot, activity);
    }

    @Override
    public void showIn(final ViewGroup vg) {
        // A missing ad is checked before the container: a null ad reports -5008 whatever vg is,
        // and only a present ad with a null vg reports -5014.
        if (ad != null) {
            if (vg != null) {
                // showAd runs on the main thread. It is called directly when already on the main
                // looper and posted to the main handler otherwise. The bid price is applied just
                // before showAd on both paths.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if(isSlotSupportBidding()){
                        ad.setBidECPM(bidECPM);
                    }
                    ad.showAd(vg);
                } else {
                    // The posted task reads ad and bidECPM when it runs, not when it is posted.
                    MainHandlerUtil.getMainHandler().post(() -> {
                        if(isSlotSupportBidding()){
                            ad.setBidECPM(bidECPM);
                        }
                        ad.showAd(vg);
                    });
                }
            } else if (getVideoAdCallback() != null) {
                getVideoAdCallback().onShowError(-5014, AOLErrorUtil.getErrorMsg(-5014));
            }
        } else {
            if (getVideoAdCallback() != null) {
                getVideoAdCallback().onShowError(-5008, AOLErrorUtil.getErrorMsg(-5008));
            }
        }
    }

    @Override
    public boolean isValid() {
        return ad != null && ad.isValid();
    }

    @Override
    public void destroy() {

    }

    @Override
    public String getType() {
        return "gdt";
    }

    @Override
    public void load() {
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {

                ad = new SplashAD(getActivity(), getSlotId(), GDTSplashAOL.this);
                // Fetches without displaying; the ad appears only when showIn calls showAd with a
                // container.
                ad.fetchAdOnly();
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

    /**
     * 广告关闭时调用
     */
    @Override
    public void onADDismissed() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onClose();
        }
    }

    /**
     * 广告加载失败时调用
     *
     * @param error 错误信息
     */
    @Override
    public void onNoAD(AdError error) {
        // When getAdStatus() returns 0 or 1, the SDK error goes to onShowError; any other status
        // fails the load. Both paths use the SDK's own code and message.
        if (getAdStatus() != 0 && getAdStatus() != 1) {
            loadFail(error.getErrorCode(), error.getErrorMsg());
        } else {
            if (getVideoAdCallback() != null) {
                getVideoAdCallback().onShowError(error.getErrorCode(), error.getErrorMsg());
            }
        }
    }

    /**
     * 广告上屏时调用
     */
    @Override
    public void onADPresent() {

    }

    /**
     * 广告被点击时调用
     */
    @Override
    public void onADClicked() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onClick();
        }
    }

    /**
     * 倒计时回调，剩余时间为 0 时按关闭处理
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        // If the SDK calls both this method and onADDismissed, onClose is reported twice.
        if (millisUntilFinished == 0) {
            if (getVideoAdCallback() != null) {
                getVideoAdCallback().onClose();
            }
        }
    }

    /**
     * 广告曝光时调用
     */
    @Override
    public void onADExposure() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onShow();
        }
    }

    /**
     * 广告加载完成时调用
     *
     * @param expireTimestamp 过期时间戳
     */
    @Override
    public void onADLoaded(long expireTimestamp) {
        // The eCPM is recorded before loadSuccess(); expireTimestamp is not used.
        if (ad != null && isSlotSupportBidding()) {
            setBiddingECPM(ad.getECPM());
        }
        loadSuccess();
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
