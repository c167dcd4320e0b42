/*
 * Stand-in for the Octopus SDK's draw ad listener (com.octopus.ad.DrawAdListener).
 */
package com.octopus.ad;

public interface DrawAdListener extends NativeAdListener {
}
