/*
 * Wraps one loaded ad, either a template TTNativeExpressAd or a TTFeedAd, and turns the SDK's
 * show, click, render and dislike callbacks into calls on the feed callback. The caller fetches
 * the view with getExpressAdView and calls render. Both register this object as the listener that
 * matches the ad's type, and both refuse to run while the last view is still attached to a parent.
 * A dislike selection detaches the view and reports onClosed. destroy releases the SDK ad and
 * clears adEntry, after which isValid returns false.
 */
package io.dcloud.openapi.poly.adapter.csj;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOL;

/**
 * 穿山甲信息流广告适配器
 */
class CSJFeedAOLEntry extends DCBaseAOL implements
        TTNativeExpressAd.AdInteractionListener,
        TTAdDislike.DislikeInteractionCallback, MediationExpressRenderListener {
    /**
     * Held as Object because it may be either SDK type; every method branches on instanceof, and
     * any other value, null included, takes the fallback branch.
     */
    public Object adEntry;
    /**
     * The last view handed out, kept so the code can tell that the ad is already on screen.
     */
    public View adView;

    public CSJFeedAOLEntry(DCloudAOLSlot slot, Activity activity) {
        super(slot, activity);
    }

    public final void setAdEntry(Object adEntry) {
        this.adEntry = adEntry;
    }

    @Override
    public final View getExpressAdView(Activity activity) {
        // A view that still has a parent is already shown, so showing it again is reported as
        // onShowError and null is returned.
        if (adView != null && adView.getParent() != null) {
            if (getFeedAdCallback() != null) {
                getFeedAdCallback().onShowError();
            }
            return null;
        }

        if (adEntry instanceof TTNativeExpressAd) {
            ((TTNativeExpressAd) adEntry).setDislikeCallback(activity, this);
            // Only a subclass that implements the video listener, such as CSJDrawAOLEntry, is
            // registered for video events.
            if (this instanceof TTNativeExpressAd.ExpressVideoAdListener) {
                ((TTNativeExpressAd) adEntry).setVideoAdListener((TTNativeExpressAd.ExpressVideoAdListener) this);
            }
            adView = ((TTNativeExpressAd) adEntry).getExpressAdView();
            return adView;
        } else if (adEntry instanceof TTFeedAd) {
            ((TTFeedAd) adEntry).setDislikeCallback(activity, this);
            if (this instanceof TTFeedAd.VideoAdListener) {
                ((TTFeedAd) adEntry).setVideoAdListener((TTFeedAd.VideoAdListener) this);
            }
            adView = ((TTFeedAd) adEntry).getAdView();
            return adView;
        } else {
            return null;
        }
    }

    @Override
    public final void render() {
        // Rendering a view that is still attached counts as both a render failure and a show
        // error.
        if (adView != null && adView.getParent() != null) {
            if (getFeedAdCallback() != null) {
                getFeedAdCallback().onRenderFail();
                getFeedAdCallback().onShowError();
            }
            return;
        }
        // Express ads report through setExpressInteractionListener and feed ads through
        // setExpressRenderListener; both end in this class's render callbacks.
        if (adEntry instanceof TTNativeExpressAd) {
            ((TTNativeExpressAd) adEntry).setExpressInteractionListener(this);
            ((TTNativeExpressAd) adEntry).render();
        } else if (adEntry instanceof TTFeedAd) {
            ((TTFeedAd) adEntry).setExpressRenderListener(this);
            ((TTFeedAd) adEntry).render();
        } else {
            // When no recognised ad is held, for example after destroy, the render fails at once.
            if (getFeedAdCallback() != null) {
                getFeedAdCallback().onRenderFail();
            }
        }
    }

    @Override
    public final void destroy() {
        if (adEntry instanceof TTNativeExpressAd) {
            ((TTNativeExpressAd) adEntry).destroy();
        } else if (adEntry instanceof TTFeedAd) {
            ((TTFeedAd) adEntry).destroy();
        }
        // Clearing adEntry makes isValid false; adView is not cleared, so its parent check still
        // applies.
        adEntry = null;
    }

    @Override
    public final boolean isValid() {
        return adEntry != null;
    }

    @Override
    public void onAdDismiss() {

    }

    /**
     * Template and feed listeners report clicks with different signatures; both map to onClicked.
     */
    @Override
    public void onAdClicked(View view, int i) {
        if (getFeedAdCallback() != null) {
            getFeedAdCallback().onClicked();
        }
    }

    @Override
    public void onAdShow(View view, int i) {
        if (getFeedAdCallback() != null) {
            getFeedAdCallback().onShow();
        }
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        if (getFeedAdCallback() != null) {
            getFeedAdCallback().onRenderFail();
        }
    }

    @Override
    public void onAdClick() {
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
    public void onRenderSuccess(View view, float v, float v1) {
        if (getFeedAdCallback() != null) {
            getFeedAdCallback().onRenderSuccess();
        }
    }

    /**
     * The extra boolean from this render overload is ignored.
     */
    @Override
    public void onRenderSuccess(View view, float v, float v1, boolean b) {
        if (getFeedAdCallback() != null) {
            getFeedAdCallback().onRenderSuccess();
        }
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        // The view is removed from its parent so that a later getExpressAdView or render call is
        // not blocked by the attached-view check; the selected value is passed on to onClosed.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        if (getFeedAdCallback() != null) {
            getFeedAdCallback().onClosed(value);
        }
    }

    /**
     * Cancelling the dislike dialog leaves the ad in place and reports nothing.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onShow() {

    }
}
