/*
 * Part of the Baidu ad SDK stand-in (not in this repo): what every ad of the stand-in shares,
 * its reported price and the bidding notices it is sent.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.TextView;

abstract class BiddableAd {
    final Context context;
    final String adPlaceId;
    boolean ready;

    BiddableAd(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    /** The ad's creative: a view whose text names the slot it was requested for. */
    TextView creative(String kind) {
        TextView view = new TextView(context);
        view.setText("Baidu " + kind + " ad for slot " + adPlaceId);
        return view;
    }

    public boolean isReady() {
        return ready;
    }

    public String getECPMLevel() {
        return AdSettings.ecpmLevel;
    }

    public void biddingSuccess(String secondPrice) {
        AdSettings.biddingNotice = "win:" + secondPrice;
    }

    public void biddingFail(String reason) {
        AdSettings.biddingNotice = "loss:" + reason;
    }
}
