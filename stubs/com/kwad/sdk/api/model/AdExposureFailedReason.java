/*
 * Stand-in for the Kuaishou SDK's lost-bid details (com.kwad.sdk.api.model.AdExposureFailedReason).
 */
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    public int winEcpm;
}
