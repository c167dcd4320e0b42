/*
 * Part of the GDT SDK stand-in (not in this repo): the price an ad reports and the bidding
 * figures it is sent, shared by the stand-in's ads.
 */
package com.qq.e.comm;

import com.qq.e.comm.managers.GDTAdSdk;

import java.util.Map;

public abstract class BiddingAD {

    /**
     * One shared price for every ad here; the SDK reports each ad's own.
     */
    public int getECPM() {
        return GDTAdSdk.ecpm;
    }

    public void setBidECPM(int price) {
        GDTAdSdk.bidECPM = price;
    }

    public void sendWinNotification(Map<String, Object> params) {
        GDTAdSdk.winNotice = params;
    }

    public void sendLossNotification(Map<String, Object> params) {
        GDTAdSdk.lossNotice = params;
    }
}
