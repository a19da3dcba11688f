package com.ss.union.game.sdk.ad.callback;

import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdBannerAd;

/**
 * Guards the game's banner callback (see AdCallbackWrapper).
 */
public class BannerCallbackWrapper extends AdCallbackWrapper {

    public BannerCallbackWrapper(LGMediationAdBannerAd ad) {
        // wrapper() results can be cast to the banner's InteractionCallback.
        super(ad, LGMediationAdBannerAd.InteractionCallback.class);
    }
}
