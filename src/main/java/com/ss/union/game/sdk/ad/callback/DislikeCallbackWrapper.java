package com.ss.union.game.sdk.ad.callback;

import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdNativeAd;

/**
 * Guards the game's native dislike callback (see AdCallbackWrapper).
 */
public class DislikeCallbackWrapper extends AdCallbackWrapper {

    public DislikeCallbackWrapper(LGMediationAdNativeAd ad) {
        // wrapper() results can be cast to the native ad's DislikeCallback.
        super(ad, LGMediationAdNativeAd.DislikeCallback.class);
    }
}
