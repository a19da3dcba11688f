package com.ss.union.game.sdk.ad.callback;

import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdNativeAd;

/**
 * Guards the game's native video callback (see AdCallbackWrapper).
 */
public class VideoCallbackWrapper extends AdCallbackWrapper {

    public VideoCallbackWrapper(LGMediationAdNativeAd ad) {
        super(ad, LGMediationAdNativeAd.VideoCallback.class);
    }
}
