package com.ss.union.game.sdk.ad.ad_mediation.dto;

import android.content.Context;

/**
 * A full-screen interstitial ad request.
 */
public class LGMediationAdInterstitialFullAdDTO {
    /** The ad slot's code id. */
    public String codeID;
    /**
     * Unset fields keep Java defaults: context and userID null, videoPlayOrientation 0, which is
     * neither 1 nor 2.
     */
    public Context context;
    /** 1 portrait, 2 landscape. */
    public int videoPlayOrientation;
    public String userID;
    /** Whether a download ad asks before it downloads. */
    public boolean isPopDownLoadWindow;
}
