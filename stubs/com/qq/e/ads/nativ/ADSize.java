/*
 * Stand-in for the GDT SDK's ad size (-2 for a height the ad picks itself).
 */
package com.qq.e.ads.nativ;

public class ADSize {
    public final int width;
    public final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
