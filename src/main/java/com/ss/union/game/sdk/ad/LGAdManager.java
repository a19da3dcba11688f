package com.ss.union.game.sdk.ad;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.ss.union.game.sdk.ad.ad_mediation.AdAppConfig;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.MediationAdServiceWrapper;
import com.ss.union.game.sdk.ad.ad_mediation.config.PersonalAdsConfig;
import com.ss.union.game.sdk.ad.client_bidding.adapter.CBConfigAdapter;
import com.ss.union.game.sdk.ad.client_bidding.adapter.CBNativeAdapter;
import com.ss.union.game.sdk.ad.client_bidding.manager.CBAdRitManager;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.core.base.config.AppIdManager;

/**
 * Entry to the ads: starts the mediation SDK and gives the ad service.
 */
public class LGAdManager {
    /**
     * One wrapper for the whole process, so every call gets the same instance.
     */
    private static final LGMediationAdService SERVICE = new MediationAdServiceWrapper();

    /**
     * Starts the mediation SDK with the app's id and the kept personal-ads choice, and tells it of
     * the SDK's own custom network, which serves the slots of the client-bidding table. Called by
     * a start-up stage once the configuration is read; loads before it fail.
     */
    public static void init() {
        // Stored before initialize so later code reads the same id.
        AdAppConfig.appId = AppIdManager.lgAppID();
        GMMediationAdSdk.initialize(AdAppConfig.appId);
        PersonalAdsConfig.applyPersonalAdsConfig(PersonalAdsConfig.buildPersonalAdsConfig());
        // Passed by class name, so the names follow any rename of the adapters. The slot ids come
        // from the client-bidding table.
        GMMediationAdSdk.addCustomNetwork(GlobalApplicationUtils.getContext(), CBConfigAdapter.class.getName(),
                CBNativeAdapter.class.getName(), CBAdRitManager.getSlotIds());
    }

    public static LGMediationAdService getMediationAdService() {
        return SERVICE;
    }
}
