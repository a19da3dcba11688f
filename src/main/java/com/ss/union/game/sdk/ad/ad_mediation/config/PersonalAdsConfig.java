package com.ss.union.game.sdk.ad.ad_mediation.config;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.ss.union.game.sdk.common.util.SPUtils;

/**
 * The player's personal-ads choice: kept in preferences as "1" (on, the default) or "0" (off) and
 * given to the mediation SDK as its privacy config.
 */
public class PersonalAdsConfig {
    private static final String SP_NAME = "lg_ad_personal_ads";
    private static final String KEY_STATUS = "personal_ads_status";

    public static void setPersonalAdsStatus(String status) {
        // The text is stored as given; only "0" later counts as off.
        SPUtils.getInstance(SP_NAME).put(KEY_STATUS, status);
    }

    public static String getPersonalAdsStatus() {
        return SPUtils.getInstance(SP_NAME).getString(KEY_STATUS, "1");
    }

    /** The SDK privacy config for the kept choice. */
    public static GMPrivacyConfig buildPersonalAdsConfig() {
        // Any stored value but "0" counts as on, so an unexpected value such as "2" turns
        // personalised ads on.
        return new GMPrivacyConfig(!"0".equals(getPersonalAdsStatus()));
    }

    public static void applyPersonalAdsConfig(GMPrivacyConfig config) {
        // Building a config changes nothing until it is pushed to the SDK here.
        GMMediationAdSdk.updatePrivacyConfig(config);
    }
}
