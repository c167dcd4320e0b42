/*
 * Stand-in for the Sigmob ad SDK's privacy controller (not in this repo): the SDK asks it each
 * time it would use the data; the SDK's default allows.
 */
package com.sigmob.windad;

public abstract class WindCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanUseAppList() {
        return true;
    }
}
