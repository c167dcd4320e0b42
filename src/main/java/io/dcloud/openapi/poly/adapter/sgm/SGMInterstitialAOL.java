/*
 * Loads and shows one interstitial ad from the SDK for a slot and turns the SDK's listener events
 * into the core loader's callbacks. The host first calls init to store credentials, then load,
 * which initializes the SDK through SGMInit and only then builds and loads the ad; results return
 * through the listener methods on this object. In bidding slots the loaded ad's eCPM is reported
 * on load success, the winning price from biddingSuccess is kept in bidEcpm, and show applies it
 * before displaying. Win and loss notices reach the SDK only once an ad object exists.
 */
package io.dcloud.openapi.poly.adapter.sgm;

import android.app.Activity;
import android.text.TextUtils;

import com.sigmob.windad.OnInitializationListener;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;
import io.dcloud.openapi.core.util.AOLErrorUtil;

import java.util.HashMap;
import java.util.Map;

public class SGMInterstitialAOL extends DCBaseAOLLoader implements WindNewInterstitialAdListener {

    /**
     * Credentials stored by init and read only when load runs, so init must come first.
     */
    public String appId;
    public String appKey;
    /**
     * Null until SDK initialization succeeds inside load; isValid, destroy and the bidding methods
     * check it before use.
     */
    public WindNewInterstitialAd ad;
    /**
     * Winning price from biddingSuccess; stays 0 if show runs before any win is reported.
     */
    public int bidEcpm = 0;

    public SGMInterstitialAOL(DCloudAOLSlot slot, Activity activity) {
        super(slot, activity);
    }

    @Override
    public boolean isValid() {
        return ad != null && ad.isReady();
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
    }

    @Override
    public void load() {
        SGMInit.getInstance().init(getActivity(), appId, appKey, new OnInitializationListener() {
            @Override
            public void onInitializationSuccess() {
                WindNewInterstitialAdRequest request = new WindNewInterstitialAdRequest(getSlotId(),null,null);
                ad = new WindNewInterstitialAd(request);
                // This object is the listener, so load results arrive in
                // onInterstitialAdLoadSuccess or onInterstitialAdLoadError.
                ad.setWindNewInterstitialAdListener(SGMInterstitialAOL.this);
                ad.loadAd();
            }

            @Override
            public void onInitializationFail(String msg) {
                loadFail(-4001,msg);
            }
        });
    }

    @Override
    public void show(Activity activity) {
        if (activity == null){
            if (getVideoAdCallback() != null){
                getVideoAdCallback().onShowError(-5014, AOLErrorUtil.getErrorMsg(-5014));
            }
            return;
        }
        // An ad that was never loaded, or is no longer ready, leads to error -5008 below.
        if (isValid()){
            if (isSlotSupportBidding()) {
                ad.setBidEcpm(bidEcpm);
            }
            // The ad's show is passed null rather than the given activity; a false return is
            // reported as show error -5100.
            if (!ad.show(null)){
                if (getVideoAdCallback() != null){
                    getVideoAdCallback().onShowError(-5100, AOLErrorUtil.getErrorMsg(-5100));
                }
            }
        }else {
            if (getVideoAdCallback() != null){
                getVideoAdCallback().onShowError(-5008, AOLErrorUtil.getErrorMsg(-5008));
            }
        }
    }

    @Override
    public void biddingSuccess(int price, int priceLevel) {
        super.biddingSuccess(price, priceLevel);
        if (ad != null) {
            this.bidEcpm = price;
            Map<String, Object> info = new HashMap<>();
            // priceLevel goes out as the highest losing price, e.g. price 300 and priceLevel 250
            // send AUCTION_PRICE 300 and HIGHEST_LOSS_PRICE 250.
            info.put("AUCTION_PRICE",price);
            info.put("HIGHEST_LOSS_PRICE",priceLevel);
            info.put("CURRENCY","CNY");
            ad.sendWinNotificationWithInfo(info);
        }
    }

    @Override
    public void biddingFail(int winEcpm, int ecpm, int reason) {
        super.biddingFail(winEcpm, ecpm, reason);
        if (this.ad != null){
            Map<String, Object> info = new HashMap<>();
            info.put("AUCTION_PRICE",winEcpm);
            info.put("CURRENCY","CNY");
            // Reason 1 maps to the timeout code and 2 to the low-price code; any other value falls
            // back to the timeout code. The loader's own ecpm argument is not sent.
            if (reason == 1){
                info.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_RETURN_TIMEOUT.getCode());
            }else if(reason == 2){
                info.put("LOSS_REASON",WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
            }else {
                info.put("LOSS_REASON",WindAdBiddingLossReason.LOSS_REASON_RETURN_TIMEOUT.getCode());
            }
            info.put("ADN_ID", "10001");
            this.ad.sendLossNotificationWithInfo(info);
        }
    }

    @Override
    public String getType() {
        return "sgm";
    }

    @Override
    public void init(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public void onInterstitialAdLoadSuccess(String s) {
        if (isSlotSupportBidding()){
            // Starts at -1 so an empty or unparseable eCPM text reaches setBiddingECPM as -1.
            float ecpm = -1;
            String ecpmText = ad.getEcpm();
            if (!TextUtils.isEmpty(ecpmText)){
                try {
                    ecpm = Float.parseFloat(ecpmText);
                }catch (Exception ex){
                    try {
                        ecpm = Integer.parseInt(ecpmText);
                    } catch (Exception exception) {
                    }
                }
            }
            // The cast truncates, e.g. text 12.7 becomes 12; the bidding eCPM is set before
            // loadSuccess so it is in place when success is reported.
            setBiddingECPM((int) ecpm);
        }
        super.loadSuccess();
    }

    @Override
    public void onInterstitialAdPreLoadSuccess(String s) {

    }

    @Override
    public void onInterstitialAdPreLoadFail(String s) {

    }

    @Override
    public void onInterstitialAdShow(String s) {
        if (getVideoAdCallback() != null){
            getVideoAdCallback().onShow();
            // Play end is reported together with show, right when the interstitial appears.
            getVideoAdCallback().onVideoPlayEnd();
        }
    }

    @Override
    public void onInterstitialAdClicked(String s) {
        if (getVideoAdCallback() != null){
            getVideoAdCallback().onClick();
        }
    }

    @Override
    public void onInterstitialAdClosed(String s) {
        if (getVideoAdCallback() != null){
            getVideoAdCallback().onClose();
        }
    }

    @Override
    public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
        loadFail(windAdError.getErrorCode(),windAdError.getMessage());
    }

    @Override
    public void onInterstitialAdShowError(WindAdError windAdError, String s) {
        if (getVideoAdCallback() != null){
            // Unlike show, which uses the generic text for -5100, this builds the message from the
            // SDK error, e.g. type:sgm;code:...;message:...
            getVideoAdCallback().onShowError(-5100,"type:"+getType()+";code:"+windAdError.getErrorCode()+";message:"+windAdError.getMessage());
        }
    }
}
