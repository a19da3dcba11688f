package com.ss.union.game.sdk.ad.callback;

import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;

/**
 * Guards the game's rewarded video callback (see AdCallbackWrapper).
 */
public class RewardCallbackWrapper extends AdCallbackWrapper {

    public RewardCallbackWrapper(LGMediationAdRewardVideoAd ad) {
        // wrapper() results can be cast to the rewarded video's InteractionCallback.
        super(ad, LGMediationAdRewardVideoAd.InteractionCallback.class);
    }
}
