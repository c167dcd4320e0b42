/*
 * Loads a splash ad for one slot through the ad SDK and places its view into a host container.
 * load initializes the SDK through CSJInit, then requests the splash with this object as the load
 * listener. The ad is stored, and loadSuccess fires, only after it has rendered. showIn adds the
 * splash view to a given container on the main thread. The splash's show, click and close events
 * are forwarded to the video ad callback.
 */
package io.dcloud.openapi.poly.adapter.csj;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;
import io.dcloud.openapi.core.util.AOLErrorUtil;
import io.dcloud.openapi.core.util.MainHandlerUtil;
import io.dcloud.openapi.core.util.ScreenUtil;

public class CSJSplashAOL2 extends DCBaseAOLLoader implements TTAdNative.CSJSplashAdListener, CSJSplashAd.SplashAdListener {
    public String appId;
    public CSJSplashAd splashAd;

    public CSJSplashAOL2(DCloudAOLSlot aolSlot, Activity activity) {
        super(aolSlot, activity);
    }

    @Override
    public boolean isValid() {
        // Any rendered ad counts as valid; no expiry is checked.
        return splashAd != null;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void showIn(ViewGroup container) {
        // With no ad, this reports -5008; with an ad but a null container, it reports -5014.
        if (splashAd != null) {
            if (container != null) {
                // On the main thread the view is added directly; otherwise the add is posted to
                // the main handler.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    container.addView(splashAd.getSplashView());
                } else {
                    MainHandlerUtil.getMainHandler().post(() -> container.addView(splashAd.getSplashView()));
                }
            } else {
                if (getVideoAdCallback() != null) {
                    getVideoAdCallback().onShowError(-5014, AOLErrorUtil.getErrorMsg(-5014));
                }
            }
        } else {
            if (getVideoAdCallback() != null) {
                getVideoAdCallback().onShowError(-5008, AOLErrorUtil.getErrorMsg(-5008));
            }
        }
    }

    @Override
    public void load() {
        CSJInit.getInstance().init(getActivity(), appId, getType(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                TTAdManager manager = TTAdSdk.getAdManager();
                // A slot width or height of 0 falls back to ScreenUtil.dw or dh of the activity,
                // each axis separately.
                AdSlot adSlot = new AdSlot.Builder().setCodeId(getSlotId()).setSupportDeepLink(true).setImageAcceptedSize(getSlot().getWidth() == 0 ? ScreenUtil.dw(getActivity()) : getSlot().getWidth(), getSlot().getHeight() == 0 ? ScreenUtil.dh(getActivity()) : getSlot().getHeight()).build();
                // The load timer starts just before the request, and 5000 is passed as the SDK's
                // timeout argument.
                startLoadTime();
                manager.createAdNative(getActivity()).loadSplashAd(adSlot, CSJSplashAOL2.this, 5000);
            }

            @Override
            public void fail(int code, String msg) {
                loadFail(code, msg);
            }
        });
    }

    @Override
    public final void init(String appId, String extra) {
        this.appId = appId;
    }

    /**
     * Ignored: success waits for onSplashRenderSuccess, so a loaded but unrendered splash never
     * counts as valid.
     */
    @Override
    public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

    }

    @Override
    public void onSplashLoadFail(CSJAdError csjAdError) {
        loadFail(csjAdError.getCode(), csjAdError.getMsg());
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
        splashAd = csjSplashAd;
        csjSplashAd.setSplashAdListener(this);
        loadSuccess();
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
        // A render failure goes to the callback's onShowError rather than to loadFail.
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onShowError(csjAdError.getCode(), csjAdError.getMsg());
        }
    }

    @Override
    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onShow();
        }
    }

    @Override
    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onClick();
        }
    }

    @Override
    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
        // The int argument is not used; every close maps to onClose.
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onClose();
        }
    }
}
