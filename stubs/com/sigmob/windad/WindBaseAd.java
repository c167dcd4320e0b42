/*
 * Part of the Sigmob ad SDK stand-in (not in this repo): what every ad of the stand-in shares,
 * its load, its reported price and the bidding figures it is sent.
 */
package com.sigmob.windad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;

public abstract class WindBaseAd {
    /** The eCPM every loaded ad reports, a string as the SDK gives it; a test or the example sets it. */
    public static String ecpm = "";
    /** The last bid eCPM, win notice and loss notice an ad was sent. */
    public static int bidEcpm;
    public static Map<String, Object> winInfo;
    public static Map<String, Object> lossInfo;
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final String placementId;
    protected boolean ready;

    protected WindBaseAd(WindAdRequest request) {
        placementId = request.placementId;
    }

    protected abstract void loaded();

    protected abstract void failed(WindAdError error);

    /** Answers on the main looper: an ad once the SDK is started and for a placement id, else no ad. */
    public void loadAd() {
        MAIN.post(() -> {
            if (WindAds.sharedAds().options == null || TextUtils.isEmpty(placementId)) {
                failed(new WindAdError(WindAdError.NO_AD, "no ad for placement '" + placementId + "'"));
                return;
            }
            ready = true;
            loaded();
        });
    }

    /** An ad plays in the activity given, else in the one the SDK was started with; it needs a live one. */
    protected boolean startShow(Activity activity) {
        Context context = activity != null ? activity : WindAds.sharedAds().context;
        if (!ready || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return false;
        }
        ready = false;
        return true;
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
    }

    /**
     * One shared price for every ad here; the SDK reports each ad's own.
     */
    public String getEcpm() {
        return ecpm;
    }

    public void setBidEcpm(int price) {
        bidEcpm = price;
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
        winInfo = info;
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
        lossInfo = info;
    }
}
