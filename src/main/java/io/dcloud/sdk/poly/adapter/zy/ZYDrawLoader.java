package io.dcloud.sdk.poly.adapter.zy;

import android.app.Activity;
import android.text.TextUtils;

import com.octopus.ad.DrawAd;
import com.octopus.ad.DrawAdListener;
import com.octopus.ad.NativeAdResponse;

import java.util.Collections;

import io.dcloud.api.custom.base.UniAdSlot;
import io.dcloud.api.custom.type.draw.UniAdCustomDrawLoader;

/**
 * Adapts an Octopus draw ad to the UniAdCustomDrawLoader callbacks: a load hands the host the ad's
 * view; one instance holds at most one DrawAd at a time.
 */
public class ZYDrawLoader extends UniAdCustomDrawLoader {
    /**
     * Each load replaces it. destroy() releases and clears it, after which isReady() is false and
     * bid notices do nothing.
     */
    DrawAd drawAd;

    @Override
    public void load(Activity activity, UniAdSlot uniAdSlot) {
        String posId = uniAdSlot.getSlotId();
        // An empty slot id fails the load at once with code 330002 and no request is made.
        if (TextUtils.isEmpty(posId)) {
            onLoadFail(330002, "posId无效");
            return;
        }
        drawAd = new DrawAd(activity, posId, new DrawAdListener() {
            @Override
            public void onAdLoaded(NativeAdResponse response) {
                // With bid type 1 the price is set before onLoadSuccess reports the load.
                if (getBidType() == 1) {
                    setBidPrice(drawAd.getPrice());
                }
                onLoadSuccess(Collections.singletonList(response.getNativeView()));
            }

            @Override
            public void onAdFailed(int code) {
                onLoadFail(code, "onAdFailed");
            }
        });
        drawAd.loadAd();
    }

    @Override
    public boolean isReady() {
        // False before any load, after an empty slot id, and after destroy().
        return drawAd != null && drawAd.isLoaded();
    }

    @Override
    public void destroy() {
        if (drawAd != null) {
            drawAd.destroy();
            drawAd = null;
        }
    }

    @Override
    public void onBidSuccess(int win, int secPrice) {
        if (drawAd != null) {
            drawAd.sendWinNotice(secPrice);
        }
    }

    @Override
    public void onBidFail(int win, int lossReason) {
        // The loss notice carries the winning price, the reason as text (2 becomes "2") and the
        // fixed "other".
        if (drawAd != null) {
            drawAd.sendLossNotice(win, String.valueOf(lossReason), "other");
        }
    }
}
