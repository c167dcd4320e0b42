/*
 * Stand-in for the Octopus SDK's native ad listener (com.octopus.ad.NativeAdListener).
 */
package com.octopus.ad;

public interface NativeAdListener {

    void onAdLoaded(NativeAdResponse response);

    void onAdFailed(int code);
}
