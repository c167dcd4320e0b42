/*
 * Wraps an Octopus interstitial for the custom interstitial loader: load builds and loads an ad
 * for the slot's id, its listener forwards load, show, click and close events to the base class,
 * and show, the bid notices and destroy act on the held ad.
 */
package io.dcloud.sdk.poly.adapter.zy;

import android.app.Activity;
import android.text.TextUtils;

import com.octopus.ad.InterstitialAd;
import com.octopus.ad.InterstitialAdListener;

import io.dcloud.api.custom.base.UniAdSlot;
import io.dcloud.api.custom.type.interstitial.UniAdCustomInterstitialLoader;

/**
 * Adapts an Octopus interstitial ad to the UniAdCustomInterstitialLoader callbacks; one instance
 * holds at most one InterstitialAd at a time.
 */
public class ZYInterstitialLoader extends UniAdCustomInterstitialLoader {
    /**
     * Null until a load and again after destroy, which is why every method below checks it first.
     */
    InterstitialAd interstitialAd;

    @Override
    public void load(Activity activity, UniAdSlot uniAdSlot) {
        String posId = uniAdSlot.getSlotId();
        if (TextUtils.isEmpty(posId)) {
            // A missing slot id is reported as load failure 330002 without creating an ad.
            onLoadFail(330002, "posId无效");
            return;
        }
        interstitialAd = new InterstitialAd(activity, posId, new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                // With bid type 1 the price is set before onLoadSuccess reports the load.
                if (getBidType() == 1) {
                    setBidPrice(interstitialAd.getPrice());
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
                // Qualified with the outer class so the call goes to the loader's callback, not
                // back into this same-named listener method.
                ZYInterstitialLoader.this.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                ZYInterstitialLoader.this.onAdClosed();
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public boolean isReady() {
        // True only once an ad is held and the SDK reports it loaded.
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void show(Activity activity) {
        if (interstitialAd != null) {
            // Does nothing when no ad is held, for instance before load or after destroy.
            interstitialAd.show(activity);
        }
    }

    @Override
    public void onBidSuccess(int win, int secPrice) {
        if (interstitialAd != null) {
            // The winning price is not passed on; onBidSuccess(150, 149) sends 149.
            interstitialAd.sendWinNotice(secPrice);
        }
    }

    @Override
    public void onBidFail(int win, int lossReason) {
        if (interstitialAd != null) {
            // onBidFail(160, 2) sends 160, the reason as the string "2", and "other".
            interstitialAd.sendLossNotice(win, String.valueOf(lossReason), "other");
        }
    }
}
