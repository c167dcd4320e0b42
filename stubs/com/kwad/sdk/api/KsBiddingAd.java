/*
 * Part of the Kuaishou SDK stand-in (not in this repo): the price an ad reports and the bidding
 * figures it is sent, shared by the stand-in's ads.
 */
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.AdExposureFailedReason;

abstract class KsBiddingAd {

    public int getECPM() {
        return KsAdSDK.ecpm;
    }

    public void setBidEcpm(int ecpm) {
        KsAdSDK.bidEcpm = ecpm;
    }

    public void reportAdExposureFailed(int status, AdExposureFailedReason reason) {
        KsAdSDK.lossStatus = status;
        KsAdSDK.lossWinEcpm = reason.winEcpm;
    }
}
