/*
 * Stand-in for the FL SDK's rewarded video listener (com.fl.saas.base.interfaces.AdViewVideoListener).
 */
package com.fl.saas.base.interfaces;

import com.fl.saas.config.exception.YdError;

public interface AdViewVideoListener {

    void onAdShow();

    void onAdClose();

    void onVideoPrepared();

    void onVideoReward(double amount);

    void onVideoCompleted();

    void onAdClick(String url);

    void onSkipVideo();

    void onAdFailed(YdError error);
}
