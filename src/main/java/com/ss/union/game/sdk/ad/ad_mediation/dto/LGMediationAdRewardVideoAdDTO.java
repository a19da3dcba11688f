package com.ss.union.game.sdk.ad.ad_mediation.dto;

import android.content.Context;

/**
 * A rewarded video ad request, with the reward the ad grants.
 */
public class LGMediationAdRewardVideoAdDTO {
    /** The ad slot's code id. */
    public String codeID;
    /**
     * Unset fields keep Java defaults: context, strings null, rewardAmount 0 and
     * videoPlayOrientation 0.
     */
    public Context context;
    public String userID;
    /**
     * rewardName and rewardAmount go into the SDK's reward slot as they are.
     */
    public String rewardName;
    public int rewardAmount;
    /** 1 portrait, 2 landscape. */
    public int videoPlayOrientation;
    /** Key and value of the custom data passed back with the reward. */
    public String mediaExtraKey;
    public String mediaExtra;
    /** Whether a download ad asks before it downloads. */
    public boolean isPopDownLoadWindow;
}
