/*
 * Stand-in for the Octopus SDK's splash ad listener (com.octopus.ad.SplashAdListener).
 */
package com.octopus.ad;

public interface SplashAdListener {

    void onAdLoaded();

    void onAdShown();

    void onAdFailedToLoad(int code);

    void onAdClicked();

    void onAdClosed();
}
