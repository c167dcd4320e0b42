/*
 * Stand-in for the host ad framework's screen helper (not in this repo).
 */
package io.dcloud.openapi.core.util;

import android.content.Context;

public class ScreenUtil {
    /** The screen width in pixels. */
    public static int dw(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The screen height in pixels. */
    public static int dh(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
