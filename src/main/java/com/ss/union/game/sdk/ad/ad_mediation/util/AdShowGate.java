package com.ss.union.game.sdk.ad.ad_mediation.util;

import com.ss.union.game.sdk.core.base.config.ConfigManager;

/**
 * Whether ads are shown at all: with the ad function switched off (lg_ad_function_switch), the
 * adapters report an ad as ready and finish a show at once without displaying anything.
 */
public class AdShowGate {

    public static boolean shouldBypassAd() {
        // Reads the config on every call, so a change in it counts from the next check.
        return !ConfigManager.AppConfig.isOpenAdFunction();
    }
}
