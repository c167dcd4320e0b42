/*
 * Stand-in for the Sigmob ad SDK's entry point (not in this repo): it starts with the app's
 * options and keeps what the app told it.
 */
package com.sigmob.windad;

import android.content.Context;
import android.text.TextUtils;

public class WindAds {
    private static final WindAds shared = new WindAds();
    /** The context the SDK was started with; an ad plays in it when shown without an activity. */
    public Context context;
    public WindAdOptions options;
    public boolean personalizedAdvertisingOn = true;

    public static WindAds sharedAds() {
        return shared;
    }

    /**
     * Fixed here; the SDK reports its own build version.
     */
    public static String getVersion() {
        return "4.23-standin";
    }

    public boolean init(Context context, WindAdOptions options, OnInitializationListener listener) {
        if (TextUtils.isEmpty(options.appId)) {
            listener.onInitializationFail("appId is empty");
            return false;
        }
        this.context = context;
        this.options = options;
        listener.onInitializationSuccess();
        return true;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        personalizedAdvertisingOn = on;
    }

    /** What the SDK was told, for the example to print; it asks the app's controller now. */
    public String state() {
        String state = "personalized=" + personalizedAdvertisingOn;
        if (options == null) {
            return state + " (not started)";
        }
        WindCustomController c = options.customController;
        return state + " appId=" + options.appId + " appKey=" + options.appKey
                + " location=" + c.isCanUseLocation() + " phoneState=" + c.isCanUsePhoneState()
                + " oaid=" + c.isCanUseOaid() + " androidId=" + c.isCanUseAndroidId()
                + " appList=" + c.isCanUseAppList();
    }
}
