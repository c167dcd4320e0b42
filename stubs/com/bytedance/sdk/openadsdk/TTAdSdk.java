/*
 * Stand-in for the CSJ (Pangle) SDK's entry point: init keeps the config, start succeeds for a
 * non-empty app id (on the main looper) and fails through the start callback otherwise.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TTAdSdk {
    /** The config the adapter gave init, and the last personal-ads data from init or an update. */
    public static TTAdConfig config;
    public static String data;
    public static boolean initSuccess;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        data = adConfig.data;
    }

    public static void start(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config == null || TextUtils.isEmpty(config.appId)) {
                callback.fail(4000, "appId is empty");
            } else {
                initSuccess = true;
                callback.success();
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
        data = adConfig.data;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
