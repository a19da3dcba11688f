package com.ss.union.game.sdk.ad.ad_mediation.dto;

/**
 * A splash ad request.
 */
public class LGMediationAdSplashAdDTO {
    /** The ad slot's code id. */
    public String codeID;
    /** The ad network slot the SDK falls back to when it has no configuration yet. */
    public String defaultAdRitId;
}
