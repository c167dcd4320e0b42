/*
 * Stand-in for the CSJ SDK's draw (full-screen video) feed ad: a feed ad whose video plays.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTDrawFeedAd extends TTFeedAd {
    public TTDrawFeedAd(Context context, AdSlot slot) {
        super(context, slot);
    }
}
