/*
 * Stand-in for the Kuaishou SDK's privacy controller (com.kwad.sdk.api.KsCustomController): the
 * app overrides what it wants to refuse; by default everything is allowed.
 */
package com.kwad.sdk.api;

public class KsCustomController {
    public boolean canReadLocation() {
        return true;
    }

    public boolean canUsePhoneState() {
        return true;
    }

    public boolean canUseOaid() {
        return true;
    }

    public boolean canUseMacAddress() {
        return true;
    }

    public boolean canUseNetworkState() {
        return true;
    }

    public boolean canUseStoragePermission() {
        return true;
    }

    public boolean canReadInstalledPackages() {
        return true;
    }
}
