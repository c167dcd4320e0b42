/*
 * Stand-in for the Octopus SDK's interstitial ad listener (com.octopus.ad.InterstitialAdListener).
 */
package com.octopus.ad;

public interface InterstitialAdListener {

    void onAdLoaded();

    void onAdShown();

    void onAdFailedToLoad(int code);

    void onAdClicked();

    void onAdClosed();
}
