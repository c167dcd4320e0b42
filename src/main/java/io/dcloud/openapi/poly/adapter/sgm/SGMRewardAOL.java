/*
 * Loads and shows one rewarded video from the SDK for a slot and turns the SDK's listener events
 * into the core loader's callbacks. The host calls init to store credentials, then load, which
 * resets the reward flag, initializes the SDK through SGMInit and only on success builds the
 * request and loads the ad. The rewarded flag links two events: onRewardAdRewarded sets it and
 * onRewardAdPlayEnd forwards play end only when it is set. Bidding follows the same path as the
 * other formats: the eCPM is reported on load, the winning price is kept in bidEcpm and applied in
 * show.
 */
package io.dcloud.openapi.poly.adapter.sgm;

import android.app.Activity;
import android.text.TextUtils;

import com.sigmob.windad.OnInitializationListener;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.interfaces.AOLLoader;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;
import io.dcloud.openapi.core.util.AOLErrorUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SGMRewardAOL extends DCBaseAOLLoader implements WindRewardVideoAdListener {

    public String appId;
    public String appKey;
    public WindRewardVideoAd rewardAd;
    /**
     * Volatile so a value written in one SDK callback is visible to callbacks on another thread;
     * reset by each load so a reward from an earlier ad does not carry over.
     */
    public volatile boolean rewarded = false;
    public int bidEcpm = 0;

    public SGMRewardAOL(DCloudAOLSlot slot, Activity activity) {
        super(slot, activity);
    }

    @Override
    public void load() {
        rewarded = false;
        SGMInit.getInstance().init(getActivity(), appId, appKey, new OnInitializationListener() {
            @Override
            public void onInitializationSuccess() {
                // An empty user id or extra from the slot is left out: the id stays null and the
                // options map stays empty.
                String userId = null;
                Map<String, Object> options = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(getSlot().getUserId())) {
                    userId = getSlot().getUserId();
                }
                if (!TextUtils.isEmpty(getSlot().getExtra())) {
                    options.put("extra", getSlot().getExtra());
                }
                WindRewardAdRequest request = new WindRewardAdRequest(getSlotId(), userId, options);
                rewardAd = new WindRewardVideoAd(request);
                rewardAd.setWindRewardVideoAdListener(SGMRewardAOL.this);
                // Results come back to this object through onRewardAdLoadSuccess or
                // onRewardAdLoadError.
                rewardAd.loadAd();
            }

            @Override
            public void onInitializationFail(String msg) {
                loadFail(-4001, msg);
            }
        });
    }

    @Override
    public void init(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public void show(Activity activity) {
        if (activity == null) {
            if (getVideoAdCallback() != null) {
                getVideoAdCallback().onShowError(-5014, AOLErrorUtil.getErrorMsg(-5014));
            }
            return;
        }
        if (isValid()) {
            if (isSlotSupportBidding()) {
                rewardAd.setBidEcpm(bidEcpm);
            }
            // The ad's show gets null instead of the passed activity; a false return becomes show
            // error -5100, while a not-ready ad gives -5008 below.
            if (!rewardAd.show(null)) {
                if (getVideoAdCallback() != null) {
                    getVideoAdCallback().onShowError(-5100, AOLErrorUtil.getErrorMsg(-5100));
                }
            }
        } else {
            if (getVideoAdCallback() != null) {
                getVideoAdCallback().onShowError(-5008, AOLErrorUtil.getErrorMsg(-5008));
            }
        }
    }

    @Override
    public boolean isValid() {
        return rewardAd != null && rewardAd.isReady();
    }

    @Override
    public String getType() {
        return "sgm";
    }

    @Override
    public void destroy() {
        if (rewardAd != null) {
            rewardAd.destroy();
        }
    }

    @Override
    public void biddingSuccess(int price, int priceLevel) {
        super.biddingSuccess(price, priceLevel);
        if (rewardAd != null) {
            // Kept for show, which hands it to the ad when the slot bids; without a prior win it
            // stays 0.
            bidEcpm = price;
            Map<String, Object> info = new HashMap<>();
            info.put("AUCTION_PRICE", price);
            info.put("HIGHEST_LOSS_PRICE", priceLevel);
            info.put("CURRENCY", "CNY");
            rewardAd.sendWinNotificationWithInfo(info);

        }
    }

    @Override
    public void biddingFail(int winEcpm, int ecpm, int reason) {
        super.biddingFail(winEcpm, ecpm, reason);
        if (this.rewardAd != null) {
            Map<String, Object> info = new HashMap<>();
            info.put("AUCTION_PRICE", winEcpm);
            info.put("CURRENCY", "CNY");
            // Reason 1 and any unknown value map to the timeout code, 2 to the low-price code; the
            // loader's own ecpm is not included.
            if (reason == 1) {
                info.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_RETURN_TIMEOUT.getCode());
            } else if (reason == 2) {
                info.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
            } else {
                info.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_RETURN_TIMEOUT.getCode());
            }
            info.put("ADN_ID", "10001");
            this.rewardAd.sendLossNotificationWithInfo(info);
        }
    }

    @Override
    public void onRewardAdLoadSuccess(String s) {
        if (isSlotSupportBidding()) {
            // Stays -1 when the text is empty or neither parse succeeds; otherwise a value like
            // 8.9 is truncated to 8 by the cast below.
            float ecpm = -1;
            String ecpmText = rewardAd.getEcpm();
            if (!TextUtils.isEmpty(ecpmText)) {
                try {
                    ecpm = Float.parseFloat(ecpmText);
                } catch (Exception ex) {
                    try {
                        ecpm = Integer.parseInt(ecpmText);
                    } catch (Exception exception) {
                    }
                }
            }
            setBiddingECPM((int) ecpm);
        }
        // Called after setBiddingECPM so the eCPM is already set when success is reported.
        super.loadSuccess();
    }

    @Override
    public void onRewardAdPreLoadSuccess(String s) {

    }

    @Override
    public void onRewardAdPreLoadFail(String s) {

    }

    @Override
    public void onRewardAdPlayStart(String s) {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onShow();
        }
    }

    @Override
    public void onRewardAdPlayEnd(String s) {
        // Play end is forwarded only if onRewardAdRewarded already ran for this load; a video that
        // ends without a reward reports no play end.
        if (rewarded) {
            if (getVideoAdCallback() != null) {
                getVideoAdCallback().onVideoPlayEnd();
            }
        }
    }

    @Override
    public void onRewardAdClicked(String s) {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onClick();
        }
    }

    @Override
    public void onRewardAdClosed(String s) {
        if (getVideoAdCallback() != null) {
            getVideoAdCallback().onClose();
        }
    }

    @Override
    public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String s) {
        rewarded = true;
        // The reward goes out only when the callback is the rewarded-video listener type, with a
        // payload whose provider field is china.
        if (getVideoAdCallback() instanceof AOLLoader.RewVAOLInteractionListener) {
            JSONObject object = new JSONObject();
            try {
                object.put("provider", "china");
            } catch (JSONException e) {
            }
            ((AOLLoader.RewVAOLInteractionListener) getVideoAdCallback()).onReward(object);
        }
    }

    @Override
    public void onRewardAdLoadError(WindAdError windAdError, String s) {
        loadFail(windAdError.getErrorCode(), windAdError.getMessage());
    }

    @Override
    public void onRewardAdPlayError(WindAdError windAdError, String s) {
        if (getVideoAdCallback() != null) {
            // The message carries the SDK's own code and text, e.g. type:sgm;code:...;message:...
            getVideoAdCallback().onShowError(-5100, "type:" + getType() + ";code:" + windAdError.getErrorCode() + ";message:" + windAdError.getMessage());
        }
    }


}
