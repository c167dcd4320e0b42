/*
 * Wraps one Baidu express feed response as a host ad object and relays its SDK events to the host
 * feed callback. The loader stores the response through setAdEntry. render then registers this
 * object as the dislike and interaction listener and asks the SDK to render, and the rendered view
 * arrives in onAdRenderSuccess. getExpressAdView hands that view out but refuses it once it
 * already has a parent, and bidding outcomes reach the response after the base class records them.
 */
package io.dcloud.openapi.poly.adapter.bd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.ExpressResponse;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOL;

class BDFeedAOLEntry extends DCBaseAOL implements ExpressResponse.ExpressDislikeListener,
        ExpressResponse.ExpressInteractionListener {


    public ExpressResponse expressResponse;
    /**
     * Null until onAdRenderSuccess stores the rendered view, so asking for the view before
     * rendering finishes yields null.
     */
    public View adView;

    public BDFeedAOLEntry(DCloudAOLSlot slot, Activity activity) {
        super(slot, activity);
    }

    public final void setAdEntry(ExpressResponse expressResponse) {
        this.expressResponse = expressResponse;
    }

    @Override
    public final View getExpressAdView(Activity activity) {
        // A view that already has a parent is being shown elsewhere, and Android refuses to add a
        // child to a second parent. So the callback gets a show error and null is returned
        // instead.
        if (adView != null && adView.getParent() != null) {
            if (getFeedAdCallback() != null) {
                getFeedAdCallback().onShowError();
            }
            return null;
        }

        return adView;
    }

    @Override
    public final void render() {
        if (adView != null && adView.getParent() != null) {
            if (getFeedAdCallback() != null) {
                getFeedAdCallback().onRenderFail();
                getFeedAdCallback().onShowError();
            }
            return;
        }
        // The listeners are attached just before render so that the render result and later
        // clicks, exposures and dislikes all reach this object.
        expressResponse.setAdDislikeListener(this);
        expressResponse.setInteractionListener(this);
        expressResponse.render();
    }

    @Override
    public final void destroy() {

    }

    @Override
    public final String getType() {
        return "bd";
    }

    @Override
    public final boolean isValid() {
        return expressResponse != null && expressResponse.isAdAvailable();
    }

    @Override
    public void onAdClick() {
        if (getFeedAdCallback() != null) {
            getFeedAdCallback().onClicked();
        }
    }

    @Override
    public void onAdUnionClick() {

    }

    @Override
    public void onAdExposed() {
        if (getFeedAdCallback() != null) {
            getFeedAdCallback().onShow();
        }
    }

    @Override
    public void onAdRenderSuccess(View view, float v, float v1) {
        this.adView = view;
        if (getFeedAdCallback() != null) {
            getFeedAdCallback().onRenderSuccess();
        }
    }

    @Override
    public void onAdRenderFail(View view, String s, int i) {
        if (getFeedAdCallback() != null) {
            getFeedAdCallback().onRenderFail();
        }
    }

    @Override
    public void onDislikeWindowShow() {

    }

    @Override
    public void onDislikeItemClick(String reason) {
        // Choosing a dislike reason detaches the view from its container first, then tells the
        // host the ad closed with that reason.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        if (getFeedAdCallback() != null) {
            getFeedAdCallback().onClosed(reason);
        }
    }

    @Override
    public void onDislikeWindowClose() {

    }


    @Override
    public final void biddingSuccess(int winnerECPM, int loserECPM) {
        super.biddingSuccess(winnerECPM, loserECPM);
        if (expressResponse != null) {
            expressResponse.biddingSuccess(String.valueOf(loserECPM));
        }
    }

    @Override
    public final void biddingFail(int winnerECPM, int loserECPM, int reason) {
        super.biddingFail(winnerECPM, loserECPM, reason);
        if (expressResponse != null) {
            // 将竞价失败原因转换为百度的失败码
            String biddingResult = "900";
            // Reason 2 sends "203", reason 1 sends "100", and every other reason keeps "900"; for
            // example, reason 3 sends "900".
            if (reason == 2) {
                biddingResult = "203";
            } else if (reason == 1) {
                biddingResult = "100";
            }
            expressResponse.biddingFail(biddingResult);
        }
    }
}
