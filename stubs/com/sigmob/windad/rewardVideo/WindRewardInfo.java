/*
 * Stand-in for the Sigmob ad SDK's reward details (not in this repo): the adapter reads none.
 */
package com.sigmob.windad.rewardVideo;

public class WindRewardInfo {
}
