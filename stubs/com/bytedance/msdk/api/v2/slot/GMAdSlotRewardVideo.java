/*
 * Stand-in for the mediation ad SDK (com.bytedance.msdk), which is not part of this project: a
 * rewarded video request, with the reward that watching it grants.
 */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotRewardVideo {
    private final String rewardName;
    private final int rewardAmount;

    public GMAdSlotRewardVideo(String rewardName, int rewardAmount) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }
}
