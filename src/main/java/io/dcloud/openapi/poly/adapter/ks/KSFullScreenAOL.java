/*
 * Loads and shows a single Kuaishou full-screen video ad, acting as both the loader and the ad
 * itself. load validates the slot id and requests one ad. onFullScreenVideoAdLoad keeps the first
 * result, registers this object as its interaction listener and reports success, after which show
 * plays it. Play, click, skip, end, error and dismiss events from the SDK are relayed to the
 * framework's video callback, and bidding results are reported back to the held ad.
 */
package io.dcloud.openapi.poly.adapter.ks;

import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;
import io.dcloud.openapi.core.util.AOLErrorUtil;

import java.util.List;

public class KSFullScreenAOL extends DCBaseAOLLoader implements KsLoadManager.FullScreenVideoAdListener,KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public KsFullScreenVideoAd fullScreenAd;

    public KSFullScreenAOL(DCloudAOLSlot adSlot, Activity activity) {
        super(adSlot, activity);
    }
    @Override
    public void show(Activity activity) {
        // An ad that was never loaded, or that the SDK does not report as enabled, is not shown;
        // the video callback gets error -5008 instead.
        if (isValid()) {
            // 非竖屏时横屏播放
            fullScreenAd.showFullScreenVideoAd(activity, new KsVideoPlayConfig.Builder()
                    .showLandscape(getSlot().getOrientation() != 1)
                    .build());
        } else {
            if (getVideoAdCallback() != null) {
                getVideoAdCallback().onShowError(-5008,
                        AOLErrorUtil.getErrorMsg(-5008));
            }
        }

    }

    @Override
    public boolean isValid() {
        return fullScreenAd!= null && fullScreenAd.isAdEnable();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void load() {
        String slotId = getSlotId();
        // An empty id and one that is not a positive number both fail with -9999 before any SDK
        // request; for example "12ab" fails to parse and leaves posId at 0.
        if (TextUtils.isEmpty(slotId)) {
            loadFail(-9999,"");
            return;
        }
        long posId = 0;
        try {
            posId = Long.parseLong(slotId);
        }catch (Exception e) {
        }
        if (posId <= 0) {
            loadFail(-9999,"");
            return;
        }
        try {
            // adNum(1) asks for one ad, and only the first element of the result is kept anyway.
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(new KsScene.Builder(posId).adNum(1).build(),this);
        }catch (Exception e) {
            loadFail(-9999,"");
        }
    }


    @Override
    public void init(String appId, String slotId) {
        KSInit.getInstance().init(getActivity(), appId);
    }

    @Override
    public String getType() {
        return "ks";
    }

    @Override
    public void onError(int code, String message) {
        loadFail(code,message);
    }

    @Override
    public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {

    }

    @Override
    public void onRequestResult(int i) {

    }

    @Override
    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
        if (adList != null && adList.size() > 0) {
            fullScreenAd = adList.get(0);
            fullScreenAd.setFullScreenVideoAdInteractionListener(this);
            // The eCPM is recorded on this loader only for bidding slots, before loadSuccess
            // reports the fill.
            if (isSlotSupportBidding()) {
                setBiddingECPM(fullScreenAd.getECPM());
            }
            loadSuccess();
        } else {
            loadFail(-40003, AOLErrorUtil.getErrorMsg(200000));
        }
    }

    @Override
    public void onAdClicked() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onClick();
        }
    }

    @Override
    public void onPageDismiss() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onClose();
        }
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        if (getVideoAdCallback() != null) {
            // SDK codes are folded into a text message under the framework code -5100; code 3 with
            // extra 7 gives "type:kscode:3;message:7".
            getVideoAdCallback().onShowError(-5100, "type:" + getType() +"code:" + code +";message:" +extra );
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
        if (getVideoAdCallback() != null) {
            // The start of playback is what the framework receives as the ad being shown.
            getVideoAdCallback().onShow();
        }
    }

    @Override
    public void onSkippedVideo() {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onSkip();
        }
    }

    @Override
    public void biddingSuccess(int winEcpm, int secondEcpm) {
        super.biddingSuccess(winEcpm, secondEcpm);
        if(fullScreenAd != null) {
            fullScreenAd.setBidEcpm(winEcpm);
        }
    }

    @Override
    public void biddingFail(int winEcpm, int highestLossEcpm, int loseReason) {
        super.biddingFail(winEcpm, highestLossEcpm, loseReason);
        if(fullScreenAd != null) {
            AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
            adExposureFailedReason.winEcpm = winEcpm;
            // On a lost bid, the winning price goes to the SDK as winEcpm with reason code 2. The
            // loseReason argument is not passed on.
            fullScreenAd.reportAdExposureFailed(2,adExposureFailedReason);
        }
    }
}
