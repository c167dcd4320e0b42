/*
 * Stand-in for the host ad framework's size helper (not in this repo).
 */
package io.dcloud.openapi.core.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class AdSizeUtil {
    /**
     * Converts a slot size in dp to pixels (toPx) or keeps it in dp. A size of 0 or less takes
     * the screen's width (isWidth) or height instead.
     */
    public static float convertSize(float size, Context context, boolean isWidth, boolean toPx) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (size <= 0) {
            float screenPx = isWidth ? metrics.widthPixels : metrics.heightPixels;
            return toPx ? screenPx : screenPx / metrics.density;
        }
        return toPx ? size * metrics.density : size;
    }
}
