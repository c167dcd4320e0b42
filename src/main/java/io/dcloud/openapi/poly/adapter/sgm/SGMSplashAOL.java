/*
 * Loads a splash ad from the SDK for a slot and shows it inside a container the caller supplies,
 * turning the SDK's listener events into the core loader's callbacks. init stores credentials;
 * load initializes the SDK through SGMInit and only then builds and loads the splash request with
 * this object as listener. showIn makes sure the SDK's show runs on the main thread, posting to
 * the main handler when called from elsewhere. Bidding follows the shared path: the eCPM is
 * reported on load, the winning price is kept in bidEcpm and applied right before showing.
 */
package io.dcloud.openapi.poly.adapter.sgm;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.sigmob.windad.OnInitializationListener;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;
import io.dcloud.openapi.core.util.AOLErrorUtil;
import io.dcloud.openapi.core.util.MainHandlerUtil;

import java.util.HashMap;
import java.util.Map;

public class SGMSplashAOL extends DCBaseAOLLoader implements WindSplashADListener {

    /**
     * Set by init and read when load runs, so init must come first.
     */
    public String appId;
    public String appKey;
    public WindSplashAD splashAd;
    /**
     * Winning price from biddingSuccess, applied in showIn; 0 until a win is reported.
     */
    public int bidEcpm = 0;

    public SGMSplashAOL(DCloudAOLSlot slot, Activity activity) {
        super(slot, activity);
    }

    @Override
    public void load() {
        SGMInit.getInstance().init(getActivity(), appId, appKey, new OnInitializationListener() {
            @Override
            public void onInitializationSuccess() {
                WindSplashAdRequest request = new WindSplashAdRequest(getSlotId(),null,null);
                //不禁用广告自动隐藏
                request.setDisableAutoHideAd(false);
                request.setFetchDelay(5);
                // Passing this object as listener routes load, show, click, skip and close events
                // back into the methods below.
                splashAd = new WindSplashAD(request, SGMSplashAOL.this);
                splashAd.loadAd();
            }

            @Override
            public void onInitializationFail(String msg) {
                // Initialization failure is reported as -5000 here, where the interstitial and
                // reward loaders use -4001.
                loadFail(-5000, msg);
            }
        });
    }

    @Override
    public void init(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public void showIn(ViewGroup adContainer) {
        if (adContainer == null) {
            if (getVideoAdCallback() != null) {
                getVideoAdCallback().onShowError(-5014, AOLErrorUtil.getErrorMsg(-5014));
            }
            return;
        }
        if (isValid()) {
            // Bid price and show both run on the main thread; from a worker thread they are posted
            // to the main handler, so showIn returns before the ad is shown.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (isSlotSupportBidding()) {
                    splashAd.setBidEcpm(bidEcpm);
                }
                splashAd.show(adContainer);
            } else {
                // The lambda reads splashAd and bidEcpm when it runs, not when it is posted.
                MainHandlerUtil.getMainHandler().post(() -> {
                    if (isSlotSupportBidding()) {
                        splashAd.setBidEcpm(bidEcpm);
                    }
                    splashAd.show(adContainer);
                });
            }
        } else {
            // A null or not-ready ad gives -5008; a null container gives -5014 above.
            if (getVideoAdCallback() != null) {
                getVideoAdCallback().onShowError(-5008, AOLErrorUtil.getErrorMsg(-5008));
            }
        }
    }

    @Override
    public boolean isValid() {
        return splashAd != null && splashAd.isReady();
    }

    @Override
    public void destroy() {

    }

    @Override
    public String getType() {
        return "sgm";
    }

    @Override
    public void onSplashAdShow(String s) {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onShow();
        }
    }

    @Override
    public void onSplashAdLoadSuccess(String s) {
        if (isSlotSupportBidding()){
            // Empty or unparseable text leaves -1; text such as 15.6 becomes 15 after the cast.
            float ecpm = -1;
            String ecpmText = splashAd.getEcpm();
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
            setBiddingECPM((int) ecpm);
        }
        // Runs after setBiddingECPM so the bidding price is set before success is reported.
        super.loadSuccess();
    }

    @Override
    public void onSplashAdLoadFail(WindAdError windAdError, String s) {
        loadFail(windAdError.getErrorCode(), windAdError.getMessage());
    }

    @Override
    public void onSplashAdShowError(WindAdError windAdError, String s) {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onShowError(-5100, "type:" + getType() + ";code:" + windAdError.getErrorCode() + ";message:" + windAdError.getMessage());
        }
    }

    @Override
    public void onSplashAdClick(String s) {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onClick();
        }
    }

    @Override
    public void onSplashAdClose(String s) {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onClose();
        }
    }

    @Override
    public void onSplashAdSkip(String s) {
        if (getVideoAdCallback() != null) {
            // Skip has its own callback, onSkip, in addition to onClose below.
            getVideoAdCallback().onSkip();
        }
    }

    @Override
    public void biddingSuccess(int price, int priceLevel) {
        super.biddingSuccess(price, priceLevel);
        if (splashAd != null) {
            this.bidEcpm = price;
            Map<String, Object> info = new HashMap<>();
            info.put("AUCTION_PRICE",price);
            info.put("HIGHEST_LOSS_PRICE",priceLevel);
            info.put("CURRENCY","CNY");
            splashAd.sendWinNotificationWithInfo(info);

        }
    }

    @Override
    public void biddingFail(int winEcpm, int ecpm, int reason) {
        super.biddingFail(winEcpm, ecpm, reason);
        if (this.splashAd != null){
            Map<String, Object> info = new HashMap<>();
            info.put("AUCTION_PRICE",winEcpm);
            info.put("CURRENCY","CNY");
            // Reason 1 and any unknown reason map to the timeout code, 2 to the low-price code;
            // AUCTION_PRICE is the winner's eCPM.
            if (reason == 1){
                info.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_RETURN_TIMEOUT.getCode());
            }else if(reason == 2){
                info.put("LOSS_REASON",WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
            }else {
                info.put("LOSS_REASON",WindAdBiddingLossReason.LOSS_REASON_RETURN_TIMEOUT.getCode());
            }
            info.put("ADN_ID", "10001");
            this.splashAd.sendLossNotificationWithInfo(info);
        }
    }
}
