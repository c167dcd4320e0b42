/*
 * Wraps one GDT express feed view. The loader hands the view over, and render sets the bid price
 * and asks the SDK to render it; the SDK's render result reaches the callback through the loader's
 * listener, not through this class. A view that already has a parent is refused by both render and
 * getExpressAdView, which report render fail and show error. Bidding outcomes are sent back to the
 * view as win or loss notifications.
 */
package io.dcloud.openapi.poly.adapter.gdt;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.nativ.NativeExpressADView;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOL;

import java.util.HashMap;
import java.util.Map;

class GDTFeedAOLEntry extends DCBaseAOL {
    public NativeExpressADView adView;

    public GDTFeedAOLEntry(DCloudAOLSlot slot, Activity activity) {
        super(slot, activity);
    }

    public void setAdEntry(NativeExpressADView adView) {
        this.adView = adView;
    }

    @Override
    public View getExpressAdView(Activity activity) {
        // a view that is already attached elsewhere cannot be shown again
        if (adView != null && adView.getParent() != null) {
            if (getFeedAdCallback() != null) {
                getFeedAdCallback().onRenderFail();
                getFeedAdCallback().onShowError();
            }
            return null;
        }
        return adView;
    }

    @Override
    public void render() {
        // Reporting failure here keeps a view that is still attached from being rendered into a
        // second container.
        if (adView != null && adView.getParent() != null) {
            if (getFeedAdCallback() != null) {
                getFeedAdCallback().onRenderFail();
                getFeedAdCallback().onShowError();
            }
            return;
        }
        if (adView != null) {
            // bidPrice is 0 until biddingSuccess runs, so the win price reaches the SDK only if
            // bidding finished before render.
            adView.setBidECPM(bidPrice);
            adView.render();
        } else {
            if (getFeedAdCallback() != null) {
                // With no view there is nothing to render, and without a callback this failure
                // goes unreported.
                getFeedAdCallback().onRenderFail();
            }
        }

    }


    @Override
    public void destroy() {
        if (adView != null) {
            adView.destroy();
            // Nulling the view makes isValid false; afterwards getExpressAdView returns null and
            // render reports failure.
            adView = null;
        }
    }

    @Override
    public String getType() {
        return "gdt";
    }

    @Override
    public boolean isValid() {
        return adView != null && adView.isValid();
    }

    public int bidPrice = 0;

    @Override
    public void biddingSuccess(int price, int priceLevel) {
        super.biddingSuccess(price, priceLevel);
        if (adView != null) {
            bidPrice = price;
            Map<String, Object> biddingParams = new HashMap<>();
            biddingParams.put("expectCostPrice", price);
            biddingParams.put("highestLossPrice", priceLevel);
            adView.sendWinNotification(biddingParams);
        }
    }

    @Override
    public void biddingFail(int price, int priceLevel, int reason) {
        super.biddingFail(price, priceLevel, reason);
        if (adView != null) {
            // translate the loss reason into GDT's loss reason code
            if (reason != 2) {
                reason = 10001;
            } else {
                reason = 1;
            }
            // For example, framework reason 2 is sent as loss reason 1, while reason 5 is sent as
            // 10001.
            Map<String, Object> biddingParams = new HashMap<>();
            biddingParams.put("winPrice", price);
            biddingParams.put("lossReason", reason);
            biddingParams.put("adnId", 2);
            adView.sendLossNotification(biddingParams);
        }
    }
}
