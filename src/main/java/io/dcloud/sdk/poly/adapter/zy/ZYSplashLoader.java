/*
 * Wraps an Octopus SplashAd behind the host's custom splash loader. load checks the slot id and
 * builds the ad with a listener that passes each SDK event to the matching base-class callback.
 * show, destroy and the two bid notices act only while splashAd is non-null, and isReady returns
 * false while it is null, so these calls do nothing before load or after destroy.
 */
package io.dcloud.sdk.poly.adapter.zy;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.octopus.ad.SplashAd;
import com.octopus.ad.SplashAdListener;

import io.dcloud.api.custom.base.UniAdSlot;
import io.dcloud.api.custom.type.splash.UniAdCustomSplashLoader;

/**
 * Adapts an Octopus splash ad to the UniAdCustomSplashLoader callbacks; the ad requests itself
 * when it is built, and one instance holds at most one SplashAd at a time.
 */
public class ZYSplashLoader extends UniAdCustomSplashLoader {
    /**
     * Set by load and cleared by destroy. The public overrides below check it for null before use.
     */
    SplashAd splashAd;

    @Override
    public void load(Activity activity, UniAdSlot uniAdSlot) {
        String posId = uniAdSlot.getSlotId();
        // TextUtils.isEmpty treats null and "" the same way, so either one fails the load with
        // code 330002 before any SDK object is created.
        if (TextUtils.isEmpty(posId)) {
            onLoadFail(330002, "posId无效");
            return;
        }
        splashAd = new SplashAd(activity, posId, new SplashAdListener() {
            @Override
            public void onAdLoaded() {
                // With bid type 1 the price is set before onLoadSuccess reports the load.
                if (getBidType() == 1) {
                    setBidPrice(splashAd.getPrice());
                }
                onLoadSuccess();
            }

            @Override
            public void onAdShown() {
                onAdShow();
            }

            @Override
            public void onAdFailedToLoad(int code) {
                // The SDK gives only a numeric code here, so the message is the fixed callback
                // name.
                onLoadFail(code, "onAdFailedToLoad");
            }

            @Override
            public void onAdClicked() {
                // This is qualified with the outer class because an unqualified onAdClicked()
                // inside this listener would call this same listener method again.
                ZYSplashLoader.this.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                // This is qualified for the same reason as onAdClicked, so it does not call
                // itself.
                ZYSplashLoader.this.onAdClosed();
            }
        });
    }

    @Override
    public boolean isReady() {
        // Both conditions must hold: an ad must be stored and the SDK must report it loaded.
        return splashAd != null && splashAd.isLoaded();
    }

    @Override
    public void destroy() {
        if (splashAd != null) {
            splashAd.destroy();
            // Nulling the field makes later show, isReady and bid calls no-ops until load runs
            // again.
            splashAd = null;
        }
    }

    @Override
    public void show(ViewGroup container) {
        if (splashAd != null) {
            splashAd.showAd(container);
        }
    }

    @Override
    public void onBidSuccess(int win, int secPrice) {
        if (splashAd != null) {
            // Only the second price reaches the SDK; the win argument is not forwarded.
            splashAd.sendWinNotice(secPrice);
        }
    }

    @Override
    public void onBidFail(int win, int lossReason) {
        if (splashAd != null) {
            // The loss reason is sent as its decimal string, so reason 2 becomes "2", and "other"
            // is the fixed third argument.
            splashAd.sendLossNotice(win, String.valueOf(lossReason), "other");
        }
    }
}
