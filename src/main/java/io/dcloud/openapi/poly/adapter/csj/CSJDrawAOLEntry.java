/*
 * Adds video lifecycle callbacks to the feed entry for draw ads. It relays start, pause, resume
 * and end to the caller's listener only when that listener is an
 * AOLLoader.DrawAOLInteractionListener. The parent's getExpressAdView registers this object as the
 * video listener because it implements both SDK video interfaces, so these callbacks arrive only
 * after the view has been fetched. Pause, resume and end are forwarded from both the template and
 * the TTFeedAd overloads. Start comes from onVideoLoad() for template ads and from
 * onVideoAdStartPlay(TTFeedAd) for feed ads.
 */
package io.dcloud.openapi.poly.adapter.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.interfaces.AOLLoader;

class CSJDrawAOLEntry extends CSJFeedAOLEntry implements
        TTNativeExpressAd.ExpressVideoAdListener,
        TTFeedAd.VideoAdListener {

    public CSJDrawAOLEntry(DCloudAOLSlot slot, Activity activity) {
        super(slot, activity);
    }

    @Override
    public void onVideoLoad() {
        // The instanceof check also covers a null callback, so an entry without a listener ignores
        // the event.
        if(getFeedAdCallback() instanceof AOLLoader.DrawAOLInteractionListener){
            ((AOLLoader.DrawAOLInteractionListener) getFeedAdCallback()).onStart();
        }
    }

    /**
     * For TTFeedAd the start signal comes from onVideoAdStartPlay instead, so loading alone
     * reports nothing.
     */
    @Override
    public void onVideoLoad(TTFeedAd ad) {

    }

    /**
     * Video errors are not forwarded, so the listener gets neither an end nor an error event in
     * that case.
     */
    @Override
    public void onVideoError(int i, int i1) {

    }

    @Override
    public void onVideoAdStartPlay(TTFeedAd ad) {
        if(getFeedAdCallback() instanceof AOLLoader.DrawAOLInteractionListener){
            ((AOLLoader.DrawAOLInteractionListener) getFeedAdCallback()).onStart();
        }
    }

    @Override
    public void onVideoAdStartPlay() {

    }

    @Override
    public void onVideoAdPaused(TTFeedAd ad) {
        if(getFeedAdCallback() instanceof AOLLoader.DrawAOLInteractionListener){
            ((AOLLoader.DrawAOLInteractionListener) getFeedAdCallback()).onPause();
        }
    }

    @Override
    public void onVideoAdPaused() {
        if(getFeedAdCallback() instanceof AOLLoader.DrawAOLInteractionListener){
            ((AOLLoader.DrawAOLInteractionListener) getFeedAdCallback()).onPause();
        }
    }

    @Override
    public void onVideoAdContinuePlay(TTFeedAd ad) {
        if(getFeedAdCallback() instanceof AOLLoader.DrawAOLInteractionListener){
            ((AOLLoader.DrawAOLInteractionListener) getFeedAdCallback()).onResume();
        }
    }

    @Override
    public void onVideoAdContinuePlay() {
        if(getFeedAdCallback() instanceof AOLLoader.DrawAOLInteractionListener){
            ((AOLLoader.DrawAOLInteractionListener) getFeedAdCallback()).onResume();
        }
    }

    /**
     * Progress ticks are dropped; the listener sees only the discrete start, pause, resume and end
     * events.
     */
    @Override
    public void onProgressUpdate(long l, long l1) {

    }

    @Override
    public void onVideoAdComplete(TTFeedAd ad) {
        if(getFeedAdCallback() instanceof AOLLoader.DrawAOLInteractionListener){
            ((AOLLoader.DrawAOLInteractionListener) getFeedAdCallback()).onEnd();
        }
    }

    @Override
    public void onVideoAdComplete() {
        if(getFeedAdCallback() instanceof AOLLoader.DrawAOLInteractionListener){
            ((AOLLoader.DrawAOLInteractionListener) getFeedAdCallback()).onEnd();
        }
    }

    @Override
    public void onClickRetry() {

    }

}
