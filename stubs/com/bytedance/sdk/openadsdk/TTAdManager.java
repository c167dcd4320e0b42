/*
 * Stand-in for the CSJ SDK's ad manager.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getSDKVersion() {
        // A fixed label, not the real SDK's version.
        return "6.8-standin";
    }
}
