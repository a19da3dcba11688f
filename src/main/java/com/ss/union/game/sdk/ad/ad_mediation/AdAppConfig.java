package com.ss.union.game.sdk.ad.ad_mediation;

/**
 * The app's id at the mediation SDK, set when the ads start.
 */
public class AdAppConfig {
    /**
     * Starts as the empty string, not null, so a read before the ads start gets "" back.
     */
    public static String appId = "";
}
