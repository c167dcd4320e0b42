/*
 * Stand-in for the Sigmob ad SDK's bidding loss reasons (not in this repo).
 */
package com.sigmob.windad;

public enum WindAdBiddingLossReason {
    LOSS_REASON_LOW_PRICE(2),
    LOSS_REASON_RETURN_TIMEOUT(2000);

    private final int code;

    WindAdBiddingLossReason(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
