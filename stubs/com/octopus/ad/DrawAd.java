/*
 * Stand-in for the Octopus SDK's draw ad (com.octopus.ad.DrawAd): a native ad with a draw listener.
 */
package com.octopus.ad;

import android.content.Context;

public class DrawAd extends NativeAd {

    public DrawAd(Context context, String slotId, DrawAdListener listener) {
        super(context, slotId, listener, "draw");
    }
}
