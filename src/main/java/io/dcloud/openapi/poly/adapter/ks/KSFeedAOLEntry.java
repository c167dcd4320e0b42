/*
 * Wraps one loaded Kuaishou feed ad as a framework ad entry and caches the view the SDK builds for
 * it. render registers this entry as the SDK ad's listener and reports render success on the main
 * thread. getExpressAdView then supplies the view, and later click, show and dislike events from
 * the SDK go to the feed callback. Both methods refuse to proceed while the cached view is still
 * attached to a parent.
 */
package io.dcloud.openapi.poly.adapter.ks;

import android.app.Activity;
import android.view.View;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOL;
import io.dcloud.openapi.core.util.MainHandlerUtil;

class KSFeedAOLEntry extends DCBaseAOL implements KsFeedAd.AdInteractionListener {
    public KsFeedAd feedAd;
    //view 可能为空，需要特殊检测
    public View feedView;

    public KSFeedAOLEntry(DCloudAOLSlot adSlot, Activity activity) {
        super(adSlot, activity);
    }

    @Override
    public View getExpressAdView(Activity activity) {
        // 如果view 不为空且已经被添加进过父布局，则跳过此次渲染
        if (feedView != null && feedView.getParent() != null) {
            if (getFeedAdCallback() != null) {
                getFeedAdCallback().onShowError();
            }
            return null;
        }else{
            feedView = feedAd == null ? null : feedAd.getFeedView(activity);
            return feedView;
        }
    }

    @Override
    public void render() {
        // 如果view 不为空且已经被添加进过父布局，则跳过此次渲染
        if (feedView!= null && feedView.getParent() != null) {
            // In this case both onRenderFail and onShowError are sent, and neither the listener
            // nor render success is set up.
            if (getFeedAdCallback() != null) {
                getFeedAdCallback().onRenderFail();
                getFeedAdCallback().onShowError();
            }
            return;
        }
        if (feedAd != null) {
            feedAd.setAdInteractionListener(this);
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
        if (feedAd != null) {

            feedAd = null;
        }
    }

    public void setAdEntry(KsFeedAd feedAd) {
        this.feedAd = feedAd;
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
    public void onDislikeClicked() {
        if (getFeedAdCallback() != null) {
            // A dislike tap is reported as a close with an empty reason.
            getFeedAdCallback().onClosed("");
        }
    }

    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    @Override
    public String getType() {
        return "ks";
    }

    @Override
    public boolean isValid() {
        return this.feedAd != null;
    }

    @Override
    public void biddingSuccess(int winEcpm, int secondEcpm) {
        super.biddingSuccess(winEcpm, secondEcpm);
        // Only the win price is reported to the SDK, and only while the ad has not been destroyed.
        if(feedAd != null) {
            feedAd.setBidEcpm(winEcpm);
        }
    }

    @Override
    public void biddingFail(int winEcpm, int highestLossEcpm, int loseReason) {
        super.biddingFail(winEcpm, highestLossEcpm, loseReason);
        if(feedAd != null) {
            AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
            adExposureFailedReason.winEcpm = winEcpm;
            // On a lost bid, the winning price goes to the SDK as winEcpm with reason code 2. The
            // loseReason argument is not passed on.
            feedAd.reportAdExposureFailed(2,adExposureFailedReason);
        }
    }
}
