/*
 * Stand-in for the Octopus SDK's loaded native ad (com.octopus.ad.NativeAdResponse).
 */
package com.octopus.ad;

import android.view.View;

public interface NativeAdResponse {

    View getNativeView();
}
