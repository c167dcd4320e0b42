/*
 * Stand-in for the host's custom interstitial loader (not in this repo): shown in an activity.
 */
package io.dcloud.api.custom.type.interstitial;

import android.app.Activity;

import io.dcloud.api.custom.type.UniAdCustomBaseLoader;

public class UniAdCustomInterstitialLoader extends UniAdCustomBaseLoader {

    public void show(Activity activity) {
    }
}
