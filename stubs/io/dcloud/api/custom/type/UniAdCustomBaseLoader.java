/*
 * Stand-in for the host's custom loader base (not in this repo): the host sets its listener and
 * the slot's bid type, then calls load; the loader's reports (load, show, click, close, reward,
 * play end, skip, bid price) reach the host's listener; the host reports bid results back.
 */
package io.dcloud.api.custom.type;

import android.app.Activity;
import android.view.View;

import java.util.List;

import io.dcloud.api.custom.base.UniAdSlot;

public class UniAdCustomBaseLoader {
    private Listener listener;
    private int bidType;

    /** The host's side of a loader. */
    public interface Listener {
        void onLoadSuccess();

        /** A feed or draw load: one view for each ad. */
        void onLoadSuccess(List<View> views);

        void onLoadFail(int code, String message);

        void onAdShow();

        void onAdClicked();

        void onAdClosed();

        void onReward();

        void onAdPlayEnd();

        void onAdSkip();

        void onBidPrice(int price);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    protected Listener getListener() {
        return listener;
    }

    /** 1 for a bidding slot. */
    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    public int getBidType() {
        return bidType;
    }

    public void load(Activity activity, UniAdSlot uniAdSlot) {
    }

    public boolean isReady() {
        return false;
    }

    public void destroy() {
    }

    public void onBidSuccess(int win, int secPrice) {
    }

    public void onBidFail(int win, int lossReason) {
    }

    public void setBidPrice(int price) {
        listener.onBidPrice(price);
    }

    public void onLoadSuccess() {
        listener.onLoadSuccess();
    }

    public void onLoadFail(int code, String message) {
        listener.onLoadFail(code, message);
    }

    public void onAdShow() {
        listener.onAdShow();
    }

    public void onAdClicked() {
        listener.onAdClicked();
    }

    public void onAdClosed() {
        listener.onAdClosed();
    }
}
