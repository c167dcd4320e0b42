/*
 * Stand-in for the host ad framework's base ad (not in this repo): it keeps the slot, the
 * activity, the host's callbacks and the bidding figures of one ad.
 */
package io.dcloud.openapi.core.module;

import android.app.Activity;
import android.view.View;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.interfaces.AOLLoader;

public class DCBaseAOL {
    private final DCloudAOLSlot slot;
    private final Activity activity;
    private AOLLoader.VAOLInteractionListener videoAdCallback;
    private AOLLoader.FeedAOLInteractionListener feedAdCallback;
    private int biddingECPM = -1;
    private int adStatus = -1;
    public int winnerECPM;
    public int loserECPM;
    public int lossReason;

    public DCBaseAOL(DCloudAOLSlot slot, Activity activity) {
        this.slot = slot;
        this.activity = activity;
    }

    public DCloudAOLSlot getSlot() {
        return slot;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getSlotId() {
        return slot.getAdpid();
    }

    /** The slot's provider, for adapters that serve more than one. */
    public String getType() {
        return slot.getProvider();
    }

    public int getAdType() {
        return slot.getType();
    }

    public int getIntersType() {
        return slot.getIntersType();
    }

    public boolean isSlotSupportBidding() {
        return slot.isBidding();
    }

    public boolean isValid() {
        return false;
    }

    public void render() {
    }

    public View getExpressAdView(Activity activity) {
        return null;
    }

    public void destroy() {
    }

    public void setVideoAdCallback(AOLLoader.VAOLInteractionListener callback) {
        videoAdCallback = callback;
    }

    public AOLLoader.VAOLInteractionListener getVideoAdCallback() {
        return videoAdCallback;
    }

    public void setFeedAdCallback(AOLLoader.FeedAOLInteractionListener callback) {
        feedAdCallback = callback;
    }

    public AOLLoader.FeedAOLInteractionListener getFeedAdCallback() {
        return feedAdCallback;
    }

    public void setBiddingECPM(int ecpm) {
        biddingECPM = ecpm;
    }

    public int getBiddingECPM() {
        return biddingECPM;
    }

    public void biddingSuccess(int winnerECPM, int loserECPM) {
        this.winnerECPM = winnerECPM;
        this.loserECPM = loserECPM;
    }

    public void biddingFail(int winnerECPM, int loserECPM, int reason) {
        this.winnerECPM = winnerECPM;
        this.loserECPM = loserECPM;
        this.lossReason = reason;
    }

    /** 0 once loaded, 1 once the host has asked for the show, -1 before. */
    public int getAdStatus() {
        return adStatus;
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }
}
