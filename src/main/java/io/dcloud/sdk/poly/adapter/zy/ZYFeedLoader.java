package io.dcloud.sdk.poly.adapter.zy;

import android.app.Activity;
import android.text.TextUtils;

import com.octopus.ad.NativeAd;
import com.octopus.ad.NativeAdListener;
import com.octopus.ad.NativeAdResponse;

import java.util.Collections;

import io.dcloud.api.custom.base.UniAdSlot;
import io.dcloud.api.custom.type.feed.UniAdCustomFeedLoader;

/**
 * Adapts an Octopus feed ad to the UniAdCustomFeedLoader callbacks: a load hands the host the ad's
 * view; one instance holds at most one NativeAd at a time.
 */
public class ZYFeedLoader extends UniAdCustomFeedLoader {
    /**
     * Each load replaces it. destroy() releases and clears it, after which isReady() is false and
     * bid notices do nothing.
     */
    NativeAd nativeAd;

    @Override
    public void load(Activity activity, UniAdSlot uniAdSlot) {
        String posId = uniAdSlot.getSlotId();
        // An empty slot id fails the load at once with code 330002 and no request is made.
        if (TextUtils.isEmpty(posId)) {
            onLoadFail(330002, "posId无效");
            return;
        }
        nativeAd = new NativeAd(activity, posId, new NativeAdListener() {
            @Override
            public void onAdLoaded(NativeAdResponse response) {
                // With bid type 1 the price is set before onLoadSuccess reports the load.
                if (getBidType() == 1) {
                    setBidPrice(nativeAd.getPrice());
                }
                onLoadSuccess(Collections.singletonList(response.getNativeView()));
            }

            @Override
            public void onAdFailed(int code) {
                onLoadFail(code, "onAdFailed");
            }
        });
        nativeAd.loadAd();
    }

    @Override
    public boolean isReady() {
        // False before any load, after an empty slot id, and after destroy().
        return nativeAd != null && nativeAd.isLoaded();
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    public void onBidSuccess(int win, int secPrice) {
        if (nativeAd != null) {
            nativeAd.sendWinNotice(secPrice);
        }
    }

    @Override
    public void onBidFail(int win, int lossReason) {
        // The loss notice carries the winning price, the reason as text (2 becomes "2") and the
        // fixed "other".
        if (nativeAd != null) {
            nativeAd.sendLossNotice(win, String.valueOf(lossReason), "other");
        }
    }
}
