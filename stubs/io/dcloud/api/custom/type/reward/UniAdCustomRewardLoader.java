/*
 * Stand-in for the host's custom rewarded-video loader (not in this repo): shown in an activity;
 * adds the reward, play-end and skip reports.
 */
package io.dcloud.api.custom.type.reward;

import android.app.Activity;

import io.dcloud.api.custom.type.UniAdCustomBaseLoader;

public class UniAdCustomRewardLoader extends UniAdCustomBaseLoader {

    public void show(Activity activity) {
    }

    public void onReward() {
        getListener().onReward();
    }

    public void onAdPlayEnd() {
        getListener().onAdPlayEnd();
    }

    public void onAdSkip() {
        getListener().onAdSkip();
    }
}
