package com.ss.union.game.sdk.ad.ad_mediation.dto;

/**
 * A full-screen video ad request.
 */
public class LGMediationAdFullScreenVideoAdDTO {
    /** The ad slot's code id. */
    public String codeID;
}
