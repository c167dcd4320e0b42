/*
 * Stand-in for the Sigmob ad SDK's rewarded video ad (not in this repo).
 */
package com.sigmob.windad.rewardVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindBaseAd;

public class WindRewardVideoAd extends WindBaseAd {
    private WindRewardVideoAdListener listener;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        super(request);
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void loaded() {
        listener.onRewardAdLoadSuccess(placementId);
    }

    @Override
    protected void failed(WindAdError error) {
        listener.onRewardAdLoadError(error, placementId);
    }

    /** Plays the video, grants the reward, ends, then closes; false when it cannot show. */
    public boolean show(Activity activity) {
        if (!startShow(activity)) {
            return false;
        }
        // Unlike the Sigmob SDK, every callback here fires before show returns.
        listener.onRewardAdPlayStart(placementId);
        listener.onRewardAdRewarded(new WindRewardInfo(), placementId);
        listener.onRewardAdPlayEnd(placementId);
        listener.onRewardAdClosed(placementId);
        return true;
    }
}
