package com.ss.union.game.sdk.ad.callback;

import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdInterstitialFullAd;

/**
 * Guards the game's interstitial callback (see AdCallbackWrapper).
 */
public class InterstitialFullCallbackWrapper extends AdCallbackWrapper {

    public InterstitialFullCallbackWrapper(LGMediationAdInterstitialFullAd ad) {
        // wrapper() results can be cast to the interstitial's InteractionCallback interface.
        super(ad, LGMediationAdInterstitialFullAd.InteractionCallback.class);
    }
}
