/*
 * Stand-in for the Baidu ad SDK's interstitial listener (not in this repo).
 */
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    void onADLoaded();

    void onAdFailed(int code, String message);

    void onNoAd(int code, String message);

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();

    void onLpClosed();

    void onAdClose();

    void onAdClick();

    void onADExposed();

    void onADExposureFailed();

    void onAdCacheSuccess();

    void onAdCacheFailed();
}
