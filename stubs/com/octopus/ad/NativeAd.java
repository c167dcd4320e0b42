/*
 * Stand-in for the Octopus SDK's native ad (com.octopus.ad.NativeAd): loadAd answers on the main looper
 * with a response whose view names the slot.
 */
package com.octopus.ad;

import android.content.Context;
import android.widget.TextView;

public class NativeAd extends OctopusAd {
    private final Context context;
    private final NativeAdListener listener;
    private final String kind;

    public NativeAd(Context context, String slotId, NativeAdListener listener) {
        this(context, slotId, listener, "native");
    }

    NativeAd(Context context, String slotId, NativeAdListener listener, String kind) {
        super(slotId);
        this.context = context;
        this.listener = listener;
        this.kind = kind;
    }

    public void loadAd() {
        request(() -> {
            TextView view = new TextView(context);
            view.setText("Octopus " + kind + " " + slotId);
            listener.onAdLoaded(() -> view);
        }, listener::onAdFailed);
    }
}
