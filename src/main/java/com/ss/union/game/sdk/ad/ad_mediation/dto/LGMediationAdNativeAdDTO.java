package com.ss.union.game.sdk.ad.ad_mediation.dto;

/**
 * A native ad request.
 */
public class LGMediationAdNativeAdDTO {
    /** The ad slot's code id. */
    public String codeID;
}
