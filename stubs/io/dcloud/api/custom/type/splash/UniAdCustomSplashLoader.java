/*
 * Stand-in for the host's custom splash loader (not in this repo): shown into the host's container.
 */
package io.dcloud.api.custom.type.splash;

import android.view.ViewGroup;

import io.dcloud.api.custom.type.UniAdCustomBaseLoader;

public class UniAdCustomSplashLoader extends UniAdCustomBaseLoader {

    public void show(ViewGroup container) {
    }
}
