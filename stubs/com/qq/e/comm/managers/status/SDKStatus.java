/*
 * Stand-in for the GDT SDK's status: its version.
 */
package com.qq.e.comm.managers.status;

public class SDKStatus {
    /**
     * Fixed here; the SDK reports its own build version.
     */
    public static String getSDKVersion() {
        return "4.6-standin";
    }
}
