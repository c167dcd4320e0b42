/*
 * Wraps one loaded Kuaishou draw ad as a framework ad entry. The loader stores the SDK ad through
 * setAdEntry, then render registers this entry as the ad's interaction listener, and the SDK's
 * click, show and video callbacks are relayed to the framework's feed callback. Video start,
 * pause, resume and end reach the callback only when it also implements the draw interaction
 * listener. Bidding results are reported back to the SDK ad while it is still held.
 */
package io.dcloud.openapi.poly.adapter.ks;

import android.app.Activity;
import android.view.View;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.interfaces.AOLLoader;
import io.dcloud.openapi.core.module.DCBaseAOL;
import io.dcloud.openapi.core.util.MainHandlerUtil;

class KSDrawAOLEntry extends DCBaseAOL implements KsDrawAd.AdInteractionListener {
    public KsDrawAd drawAd;

    public KSDrawAOLEntry(DCloudAOLSlot adSlot, Activity activity) {
        super(adSlot, activity);
    }

    @Override
    public View getExpressAdView(Activity activity) {
        // Returns whatever view the SDK gives for this activity; before setAdEntry or after
        // destroy this yields null.
        return drawAd == null ? null : drawAd.getDrawView(activity);
    }

    @Override
    public void render() {
        // The listener is set only here, so click and show events reach the feed callback only
        // after render. Success is posted to the main thread, whereas the no-ad failure is
        // reported right away on the calling thread.
        if (drawAd != null) {
            drawAd.setAdInteractionListener(this);
            // 在主线程回调渲染成功
            MainHandlerUtil.getMainHandler().post(() -> {
                if (getFeedAdCallback() != null) {
                    getFeedAdCallback().onRenderSuccess();
                }
            });
        } else {
            if (getFeedAdCallback() != null) {
                getFeedAdCallback().onRenderFail();
            }
        }
    }

    @Override
    public void destroy() {
        if (drawAd != null) {

            drawAd = null;
        }
    }

    public void setAdEntry(KsDrawAd drawAd) {
        this.drawAd = drawAd;
    }

    @Override
    public void onAdClicked() {
        if (getFeedAdCallback() != null) {
            getFeedAdCallback().onClicked();
        }
    }

    @Override
    public void onAdShow() {
        if (getFeedAdCallback() != null) {
            getFeedAdCallback().onShow();
        }
    }

    @Override
    public void onVideoPlayStart() {
        // A callback that is not a draw interaction listener gets no video playback events at all.
        if (getFeedAdCallback() instanceof AOLLoader.DrawAOLInteractionListener) {
            ((AOLLoader.DrawAOLInteractionListener) getFeedAdCallback()).onStart();
        }
    }

    @Override
    public void onVideoPlayPause() {
        if (getFeedAdCallback() instanceof AOLLoader.DrawAOLInteractionListener) {
            ((AOLLoader.DrawAOLInteractionListener) getFeedAdCallback()).onPause();
        }
    }

    @Override
    public void onVideoPlayResume() {
        if (getFeedAdCallback() instanceof AOLLoader.DrawAOLInteractionListener) {
            ((AOLLoader.DrawAOLInteractionListener) getFeedAdCallback()).onResume();
        }
    }

    @Override
    public void onVideoPlayEnd() {
        if (getFeedAdCallback() instanceof AOLLoader.DrawAOLInteractionListener) {
            ((AOLLoader.DrawAOLInteractionListener) getFeedAdCallback()).onEnd();
        }
    }

    @Override
    public void onVideoPlayError() {

    }

    @Override
    public String getType() {
        return "ks";
    }

    @Override
    public boolean isValid() {
        // Validity follows only whether an SDK ad is held, so it becomes false after destroy.
        return this.drawAd != null;
    }

    @Override
    public void biddingSuccess(int winEcpm, int secondEcpm) {
        super.biddingSuccess(winEcpm, secondEcpm);
        // Only the winning price is handed to the SDK ad; secondEcpm is not passed on.
        if(drawAd != null) {
            drawAd.setBidEcpm(winEcpm);
        }
    }

    @Override
    public void biddingFail(int winEcpm, int highestLossEcpm, int loseReason) {
        super.biddingFail(winEcpm, highestLossEcpm, loseReason);
        if(drawAd != null) {
            AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
            adExposureFailedReason.winEcpm = winEcpm;
            // On a lost bid, the winning price goes to the SDK as winEcpm with reason code 2. The
            // loseReason argument is not passed on.
            drawAd.reportAdExposureFailed(2,adExposureFailedReason);
        }
    }
}
