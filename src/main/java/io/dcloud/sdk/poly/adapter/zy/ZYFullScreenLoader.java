/*
 * Wraps an Octopus full-screen video for the custom full-screen loader: load builds and loads an
 * ad for the slot's id, its listener passes load, show, click and close events to the base class's
 * callbacks, and show, the bid notices and destroy act on the held ad.
 */
package io.dcloud.sdk.poly.adapter.zy;

import android.app.Activity;
import android.text.TextUtils;

import com.octopus.ad.FullScreenVideoAd;
import com.octopus.ad.FullScreenVideoAdListener;

import io.dcloud.api.custom.base.UniAdSlot;
import io.dcloud.api.custom.type.fullscreen.UniAdCustomFullScreenLoader;

/**
 * Adapts an Octopus full-screen video ad to the UniAdCustomFullScreenLoader callbacks; one instance
 * holds at most one FullScreenVideoAd at a time.
 */
public class ZYFullScreenLoader extends UniAdCustomFullScreenLoader {
    /**
     * Null before the first load and after destroy; the null checks below make calls in those
     * states do nothing.
     */
    FullScreenVideoAd fullScreenVideoAd;

    @Override
    public void load(Activity activity, UniAdSlot uniAdSlot) {
        String posId = uniAdSlot.getSlotId();
        // An empty slot id fails at once with code 330002 and creates no ad.
        if (TextUtils.isEmpty(posId)) {
            onLoadFail(330002, "posId无效");
            return;
        }
        fullScreenVideoAd = new FullScreenVideoAd(activity, posId, new FullScreenVideoAdListener() {
            @Override
            public void onAdLoaded() {
                // With bid type 1 the price is set before onLoadSuccess reports the load.
                if (getBidType() == 1) {
                    setBidPrice(fullScreenVideoAd.getPrice());
                }
                onLoadSuccess();
            }

            @Override
            public void onAdShown() {
                onAdShow();
            }

            @Override
            public void onAdFailedToLoad(int code) {
                onLoadFail(code, "onAdFailedToLoad");
            }

            @Override
            public void onAdClicked() {
                // The qualified call reaches the loader's own callback rather than this listener
                // method of the same name.
                ZYFullScreenLoader.this.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                ZYFullScreenLoader.this.onAdClosed();
            }
        });
        fullScreenVideoAd.loadAd();
    }

    @Override
    public boolean isReady() {
        return fullScreenVideoAd != null && fullScreenVideoAd.isLoaded();
    }

    @Override
    public void destroy() {
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.destroy();
            fullScreenVideoAd = null;
        }
    }

    @Override
    public void show(Activity activity) {
        if (fullScreenVideoAd != null) {
            // Shown only if an ad is held; isReady tells whether it has finished loading.
            fullScreenVideoAd.show(activity);
        }
    }

    @Override
    public void onBidSuccess(int win, int secPrice) {
        if (fullScreenVideoAd != null) {
            // Only the second price goes to the SDK, so onBidSuccess(120, 119) sends a win notice
            // of 119.
            fullScreenVideoAd.sendWinNotice(secPrice);
        }
    }

    @Override
    public void onBidFail(int win, int lossReason) {
        if (fullScreenVideoAd != null) {
            // The reason code becomes text, so onBidFail(130, 2) sends a loss notice of 130, "2"
            // and "other".
            fullScreenVideoAd.sendLossNotice(win, String.valueOf(lossReason), "other");
        }
    }
}
