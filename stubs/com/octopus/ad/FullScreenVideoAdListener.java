/*
 * Stand-in for the Octopus SDK's full-screen video ad listener (com.octopus.ad.FullScreenVideoAdListener).
 */
package com.octopus.ad;

public interface FullScreenVideoAdListener {

    void onAdLoaded();

    void onAdShown();

    void onAdFailedToLoad(int code);

    void onAdClicked();

    void onAdClosed();
}
