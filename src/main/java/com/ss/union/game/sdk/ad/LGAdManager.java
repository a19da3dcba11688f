package com.ss.union.game.sdk.ad;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.ss.union.game.sdk.ad.ad_mediation.AdAppConfig;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.MediationAdServiceWrapper;
import com.ss.union.game.sdk.ad.ad_mediation.config.PersonalAdsConfig;
import com.ss.union.game.sdk.core.base.config.AppIdManager;

/**
 * Entry to the ads: starts the mediation SDK and gives the ad service.
 */
public class LGAdManager {
    private static final LGMediationAdService SERVICE = new MediationAdServiceWrapper();

    /**
     * Starts the mediation SDK with the app's id and the kept personal-ads choice. Called by a
     * start-up stage once the configuration is read; loads before it fail.
     */
    public static void init() {
        AdAppConfig.appId = AppIdManager.lgAppID();
        GMMediationAdSdk.initialize(AdAppConfig.appId);
        PersonalAdsConfig.applyPersonalAdsConfig(PersonalAdsConfig.buildPersonalAdsConfig());
    }

    public static LGMediationAdService getMediationAdService() {
        return SERVICE;
    }
}
