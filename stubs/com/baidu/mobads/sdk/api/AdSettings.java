/*
 * Stand-in for the Baidu ad SDK (not in this repo): its version, the price its ads report and
 * the last bidding notice it was sent.
 */
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AdSettings {
    /** The ECPM level every loaded ad reports; a test or the example sets it. */
    public static String ecpmLevel = "";
    /** The last win or loss notice an ad was sent: "win:<price>" or "loss:<code>". */
    public static String biddingNotice;
    static final int NO_AD = 3040000;
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static String getSDKVersion() {
        return "9.3-standin";
    }

    /** A slot can serve only once the SDK is set up with an app id, and only for a slot id. */
    static boolean canServe(String adPlaceId) {
        return BDAdConfig.appsid != null && !TextUtils.isEmpty(adPlaceId);
    }

    static String noAdMessage(String adPlaceId) {
        return BDAdConfig.appsid == null ? "SDK not initialised" : "no ad for slot '" + adPlaceId + "'";
    }
}
