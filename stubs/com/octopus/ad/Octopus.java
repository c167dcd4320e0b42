/*
 * Stand-in for the Octopus (ZY) SDK's entry point (com.octopus.ad.Octopus): keeps what the adapter
 * hands it, and the bidding settings and notices shared by the stand-in ads.
 */
package com.octopus.ad;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Octopus {
    /** The stand-in's own no-ad code, given for a slot id that is not a number or before init had an app id. */
    public static final int NO_AD = 20001;
    public static String appId;
    public static OctopusAdSdkController controller;
    public static boolean limitPersonalAds;
    /** The price every stand-in ad reports. */
    public static int price;
    /** Win and loss notices the ads received, as "win secondPrice" / "loss winPrice reason winBidder". */
    public static final List<String> notices = new ArrayList<>();

    public static void init(Context context, String appId, OctopusAdSdkController controller) {
        Octopus.appId = appId;
        Octopus.controller = controller;
    }

    public static String getSdkVersion() {
        return "stand-in 1.0";
    }

    public static void setLimitPersonalAds(boolean limit) {
        limitPersonalAds = limit;
    }
}
