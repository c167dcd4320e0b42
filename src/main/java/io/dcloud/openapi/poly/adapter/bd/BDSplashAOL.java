/*
 * Adapts a Baidu splash ad to the DCBaseAOLLoader interface. load() creates a SplashAd with this
 * object as its listener and starts the request. The SDK's callbacks then report back through the
 * base class: a cached ad calls loadSuccess(), after setting a bidding eCPM when the slot supports
 * bidding, and a failure calls loadFail(-1, ...). showIn() renders the ad into a container on the
 * main thread, and exposure, click, skip and dismiss events are forwarded to the video ad callback
 * when one is set.
 */
package io.dcloud.openapi.poly.adapter.bd;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;
import io.dcloud.openapi.core.util.AOLErrorUtil;
import io.dcloud.openapi.core.util.MainHandlerUtil;

class BDSplashAOL extends DCBaseAOLLoader implements SplashInteractionListener {

    /**
     * Null until load() runs, so readers check it or isValid() before using it.
     */
    public SplashAd splashAd;

    public BDSplashAOL(DCloudAOLSlot slot, Activity activity) {
        super(slot, activity);
    }

    @Override
    public final void load() {
        splashAd = new SplashAd(getActivity(), getSlotId(), this);
        // Load timing starts before the request so that it covers the whole SDK load.
        startLoadTime();
        splashAd.load();
    }

    @Override
    public final void init(String appid, String appKey) {
        BDInit.getInstance().init(getActivity(), appid);
    }


    @Override
    public final void showIn(ViewGroup container) {
        // A null container reports show error -5014 and returns without showing anything.
        if (container == null) {
            if (getVideoAdCallback() != null) {
                getVideoAdCallback().onShowError(-5014,AOLErrorUtil.getErrorMsg(-5014));
            }
            return;
        }
        if (isValid()) {
            // Shows directly when already on the main thread; from any other thread the call is
            // posted to the main handler and runs later.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                splashAd.show(container);
            } else {
                MainHandlerUtil.getMainHandler().post(() -> splashAd.show(container));
            }
        } else {
            if (getVideoAdCallback() != null) {
                getVideoAdCallback().onShowError(-5008,AOLErrorUtil.getErrorMsg(-5008));
            }
        }
    }

    @Override
    public final boolean isValid() {
        return splashAd != null && splashAd.isReady();
    }

    @Override
    public void destroy() {

    }

    @Override
    public final String getType() {
        return "bd";
    }

    @Override
    public void onADLoaded() {
    }

    @Override
    public void onAdFailed(String msg) {
        loadFail(-1, msg);
    }

    @Override
    public void onLpClosed() {
    }

    @Override
    public void onAdPresent() {

    }

    @Override
    public void onAdExposed() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onShow();
        }
    }

    @Override
    public void onAdDismissed() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onClose();
        }
    }

    @Override
    public void onAdSkip() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onSkip();
        }
    }

    @Override
    public void onAdClick() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onClick();
        }
    }

    @Override
    public void onAdCacheSuccess() {
        if (splashAd != null && isSlotSupportBidding()) {
            // Stays -1 when the level is empty or parses as neither float nor integer; for example
            // "12.7" gives 12.7, then 12 after the int cast.
            float price = -1;
            String ecpmLevel = splashAd.getECPMLevel();
            if (!TextUtils.isEmpty(ecpmLevel)) {
                try {
                    price = Float.parseFloat(ecpmLevel);
                } catch (Exception ignored) {
                    try {
                        price = Integer.parseInt(ecpmLevel);
                    } catch (Exception ignored2) {
                    }
                }
            }
            setBiddingECPM((int) price);
        }
        // Runs whether or not bidding applies, so success is reported only once the material is
        // cached, not in onADLoaded.
        loadSuccess();
    }

    @Override
    public void onAdCacheFailed() {
        loadFail(-1, "缓存物料失败");
    }

    @Override
    public final void biddingSuccess(int winnerECPM, int loserECPM) {
        super.biddingSuccess(winnerECPM, loserECPM);
        if (splashAd != null) {

            // The SDK receives the loser's eCPM as a string, so 350 becomes "350".
            splashAd.biddingSuccess(String.valueOf(loserECPM));
        }
    }

    @Override
    public final void biddingFail(int winnerECPM, int loserECPM, int reason) {

        super.biddingFail(winnerECPM, loserECPM, reason);
        if (splashAd != null) {
            // Map the loss reason to the code expected by the Baidu SDK
            String adxCode;
            // Any reason other than 1 or 2, such as 0, maps to "900".
            if (reason == 2) {
                adxCode = "203";
            } else if (reason == 1) {

                adxCode = "100";
            } else {
                adxCode = "900";
            }
            splashAd.biddingFail(adxCode);
        }
    }
}
