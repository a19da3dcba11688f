package com.ss.union.game.sdk.ad.callback;

import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdSplashAd;

/**
 * Guards the game's splash callback (see AdCallbackWrapper).
 */
public class SplashCallbackWrapper extends AdCallbackWrapper {

    public SplashCallbackWrapper(LGMediationAdSplashAd ad) {
        // wrapper() results can be cast to the splash's InteractionCallback.
        super(ad, LGMediationAdSplashAd.InteractionCallback.class);
    }
}
