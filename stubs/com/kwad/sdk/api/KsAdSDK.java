/*
 * Stand-in for the Kuaishou ad SDK's entry point (com.kwad.sdk.api.KsAdSDK): init, start, the
 * personal-ads switch, the version and the load manager. It keeps what the adapter hands it, and
 * the price its ads report.
 */
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    /** The price (ECPM) every ad reports; a test or the example sets it. */
    public static int ecpm;
    /** The config init took, or null. */
    public static SdkConfig config;
    public static boolean started;
    public static Boolean personalRecommend;
    /** Bidding figures from the adapter: win price, second price, loss status and loss win price. */
    public static int bidEcpm = -1;
    public static int secondBidEcpm = -1;
    public static int lossStatus = -1;
    public static int lossWinEcpm = -1;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static void reset() {
        ecpm = 0;
        config = null;
        started = false;
        personalRecommend = null;
        bidEcpm = secondBidEcpm = lossStatus = lossWinEcpm = -1;
    }

    /** Takes the config, and returns true, only when it names an app id that is not blank. */
    public static boolean init(Context context, SdkConfig sdkConfig) {
        if (sdkConfig.appId == null || sdkConfig.appId.trim().isEmpty()) {
            return false;
        }
        config = sdkConfig;
        return true;
    }

    public static void start() {
        started = config != null;
    }

    public static void setPersonalRecommend(boolean personal) {
        personalRecommend = personal;
    }

    public static String getSDKVersion() {
        // A fixed string; the real SDK reports its own version here.
        return "3.3-standin";
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    /** What the SDK received, for the example to print. */
    public static String received() {
        KsCustomController c = config == null ? null : config.customController;
        return "appId " + (config == null ? null : config.appId) + ", started " + started
                + ", personalRecommend " + personalRecommend
                + (c == null ? "" : ", location " + c.canReadLocation() + ", phoneState " + c.canUsePhoneState()
                + ", installedPackages " + c.canReadInstalledPackages())
                + ", bid " + bidEcpm + "/" + secondBidEcpm + ", loss " + lossStatus + " win " + lossWinEcpm;
    }
}
