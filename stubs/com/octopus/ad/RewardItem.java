/*
 * Stand-in for the Octopus SDK's reward description (com.octopus.ad.RewardItem); the adapter reads
 * nothing from it.
 */
package com.octopus.ad;

public class RewardItem {
}
