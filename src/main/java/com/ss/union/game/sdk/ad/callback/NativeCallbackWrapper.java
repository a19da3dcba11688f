package com.ss.union.game.sdk.ad.callback;

import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdNativeAd;

/**
 * Guards the game's native callback (see AdCallbackWrapper).
 */
public class NativeCallbackWrapper extends AdCallbackWrapper {

    public NativeCallbackWrapper(LGMediationAdNativeAd ad) {
        // wrapper() results can be cast to NativeCallback.
        super(ad, LGMediationAdNativeAd.NativeCallback.class);
    }
}
