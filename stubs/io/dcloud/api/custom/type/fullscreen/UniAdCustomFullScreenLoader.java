/*
 * Stand-in for the host's custom full-screen video loader (not in this repo): shown in an activity.
 */
package io.dcloud.api.custom.type.fullscreen;

import android.app.Activity;

import io.dcloud.api.custom.type.UniAdCustomBaseLoader;

public class UniAdCustomFullScreenLoader extends UniAdCustomBaseLoader {

    public void show(Activity activity) {
    }
}
