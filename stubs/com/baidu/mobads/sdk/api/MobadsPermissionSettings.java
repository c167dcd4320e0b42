/*
 * Stand-in for the Baidu ad SDK's privacy switches (not in this repo): it keeps what it is told.
 */
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {
    public static boolean limitPersonalAds;
    public static boolean appList = true;
    public static boolean location = true;
    public static boolean storage = true;
    public static boolean runningApp = true;
    public static boolean readDeviceID = true;
    public static boolean oaid = true;

    public static void setLimitPersonalAds(boolean limit) {
        limitPersonalAds = limit;
    }

    public static void setPermissionAppList(boolean allow) {
        appList = allow;
    }

    public static void setPermissionLocation(boolean allow) {
        location = allow;
    }

    public static void setPermissionStorage(boolean allow) {
        storage = allow;
    }

    public static void setPermissionRunningApp(boolean allow) {
        runningApp = allow;
    }

    public static void setPermissionReadDeviceID(boolean allow) {
        readDeviceID = allow;
    }

    public static void setPermissionOAID(boolean allow) {
        oaid = allow;
    }

    /** What the SDK was told, for the example to print. */
    public static String state() {
        return "limitPersonalAds=" + limitPersonalAds + " appList=" + appList + " location=" + location
                + " storage=" + storage + " runningApp=" + runningApp + " readDeviceID=" + readDeviceID
                + " oaid=" + oaid;
    }
}
