/*
 * Stand-in for the GDT SDK's global settings: keeps what the adapter sets.
 */
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {
    /** 0 allows personalised ads, 1 blocks them; -1 before any call. */
    public static int personalizedState = -1;
    public static Map<String, Boolean> privacyInfo;
    public static Boolean collectAppInstallStatus;

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        privacyInfo = info;
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        collectAppInstallStatus = enable;
    }
}
