/*
 * Stand-in for the FL SDK's reward check listener (com.fl.saas.base.interfaces.AdViewVideoCheckListener);
 * the adapter ignores what it receives, so the stand-in never calls it.
 */
package com.fl.saas.base.interfaces;

public interface AdViewVideoCheckListener {

    void onVideoCheck(Object rewardVideoSpotDetail);
}
