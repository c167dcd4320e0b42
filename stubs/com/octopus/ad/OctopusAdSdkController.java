/*
 * Stand-in for the Octopus SDK's privacy controller (com.octopus.ad.OctopusAdSdkController): the
 * app overrides what the SDK may read; the defaults allow phone state and give no ids.
 */
package com.octopus.ad;

public class OctopusAdSdkController {

    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getImei() {
        return null;
    }

    public String getOaid() {
        return null;
    }
}
