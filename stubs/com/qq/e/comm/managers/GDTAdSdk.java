/*
 * Stand-in for the GDT (Tencent Ads) SDK entry point: set up with an app id, then started. It also
 * keeps the stand-in's settings and what the adapter handed the SDK's ads, for tests and the example.
 */
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

public class GDTAdSdk {
    /** The app id of the last set-up; null before any. */
    public static String appId;
    /** Stand-in setting: the price every loaded ad reports. */
    public static int ecpm = 100;
    /** The last price set on an ad before its show or render, and the last win and loss notices. */
    public static int bidECPM;
    public static Map<String, Object> winNotice;
    public static Map<String, Object> lossNotice;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    public static void start(OnStartListener listener) {
        if (TextUtils.isEmpty(appId)) {
            listener.onStartFailed(new Exception("GDT SDK was not set up with an app id"));
        } else {
            listener.onStartSuccess();
        }
    }
}
