/*
 * Stand-in for the host ad framework's ad settings (not in this repo): the user's stored
 * personal-ads choice.
 */
package io.dcloud.openapi.core.util;

import android.content.Context;

public class AdUtil {
    private static final String PREFS = "dcloud_ad";
    private static final String PERSONAL_AD = "personal_ad";

    public static boolean getPersonalAd(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(PERSONAL_AD, true);
    }

    public static void setPersonalAd(Context context, boolean personalAd) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(PERSONAL_AD, personalAd).apply();
    }
}
