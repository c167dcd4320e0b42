/*
 * Stand-in for the host ad framework's app helper (not in this repo).
 */
package io.dcloud.openapi.core.util;

import android.content.Context;

public class LoadAppUtils {
    /** The app's label, as the launcher shows it. */
    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
