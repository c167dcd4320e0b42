/*
 * Loads and shows a full-screen video ad for one slot through the ad SDK. init stores the app id,
 * then load initializes the SDK via CSJInit and, on success, requests one ad with this object as
 * the load listener. The ad is kept, and loadSuccess fires, only once the video is cached. show
 * posts playback to the main thread, and isValid checks the stored ad and its expiry. The SDK's
 * interaction callbacks are forwarded to the video ad callback when one is set.
 */
package io.dcloud.openapi.poly.adapter.csj;

import android.app.Activity;
import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;
import io.dcloud.openapi.core.util.AOLErrorUtil;
import io.dcloud.openapi.core.util.MainHandlerUtil;

class CSJFullScreenVideoAOL extends DCBaseAOLLoader implements TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    /**
     * Set by init and passed to CSJInit by load. If it is empty, the load fails with -9999, unless
     * the SDK has already initialized.
     */
    public String appId;
    /**
     * Null until the cached callback delivers an ad; destroy leaves it in place.
     */
    public TTFullScreenVideoAd fullScreenVideoAd;

    public CSJFullScreenVideoAOL(DCloudAOLSlot aolSlot, Activity activity) {
        super(aolSlot, activity);
    }

    @Override
    public void show(Activity activity) {
        if (fullScreenVideoAd != null) {
            // Playback is posted to the main handler, so it runs there even when show is called
            // from another thread.
            MainHandlerUtil.getMainHandler().post(() -> {
                fullScreenVideoAd.showFullScreenVideoAd(activity);
            });
        } else {
            if (getVideoAdCallback() != null) {
                getVideoAdCallback().onShowError(-5008, AOLErrorUtil.getErrorMsg(-5008));
            }
        }
    }

    @Override
    public boolean isValid() {
        if (fullScreenVideoAd != null) {
            boolean isValid = true;
            if ("csj".equals(getType())) {
                // This check applies only to type "csj": the ad is valid while its expiration
                // minus one second is still ahead of elapsedRealtime. For example, expiration
                // 10000 with uptime 8500 gives 9000 > 8500, which is valid, but uptime 9200 is
                // not. Other types accept any stored ad.
                isValid = (fullScreenVideoAd.getExpirationTimestamp() - 1000L) > SystemClock.elapsedRealtime();
            }
            return isValid;
        }
        return false;
    }

    @Override
    public void destroy() {
    }

    @Override
    public void load() {
        CSJInit.getInstance().init(getActivity(), appId, getType(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                TTAdManager ttAdManager = TTAdSdk.getAdManager();
                TTAdNative ttAdNative = ttAdManager.createAdNative(getActivity());
                // Orientation 1 is passed through and every other value becomes 2; exactly one ad
                // is requested.
                AdSlot adSlot = new AdSlot.Builder().setAdCount(1).setCodeId(getSlotId()).setOrientation(getSlot().getOrientation() == 1 ? 1 : 2).setExpressViewAcceptedSize(500, 500).setSupportDeepLink(true).build();
                // The load timer starts just before the request, so it measures the SDK load and
                // not SDK init.
                startLoadTime();
                ttAdNative.loadFullScreenVideoAd(adSlot, CSJFullScreenVideoAOL.this);
            }

            @Override
            public void fail(int code, String msg) {
                loadFail(code, msg);
            }
        });
    }

    @Override
    public void init(String appId, String extra) {
        this.appId = appId;
    }

    @Override
    public void onError(int code, String message) {
        loadFail(code, message);
    }

    /**
     * Ignored: success waits for the cached callback, so loadSuccess is not reported before the
     * video is ready.
     */
    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {

    }

    @Override
    public void onFullScreenVideoCached() {

    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
        if (ttFullScreenVideoAd != null) {
            fullScreenVideoAd = ttFullScreenVideoAd;
            // Registering this object routes show, click, close, completion and skip events to the
            // forwarding methods below.
            ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(this);
            loadSuccess();
        } else {
            // A null ad is reported as a load failure.
            loadFail(-20001, AOLErrorUtil.getErrorMsg(200000));
        }
    }

    @Override
    public void onAdShow() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onShow();
        }
    }

    @Override
    public final void onAdVideoBarClick() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onClick();
        }
    }

    @Override
    public final void onAdClose() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onClose();
        }
    }

    @Override
    public final void onVideoComplete() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onVideoPlayEnd();
        }
    }

    @Override
    public final void onSkippedVideo() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onSkip();
        }
    }
}
