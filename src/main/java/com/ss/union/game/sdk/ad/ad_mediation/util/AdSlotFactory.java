package com.ss.union.game.sdk.ad.ad_mediation.util;

import android.text.TextUtils;

import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdInterstitialFullAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;

/**
 * Builds the mediation SDK's ad requests from the request DTOs; null for a DTO that is missing or
 * has no code id.
 */
public class AdSlotFactory {
    /** One native express ad of the standard 300 x 250 dp ad size. */
    private static final int NATIVE_WIDTH_DP = 300;
    private static final int NATIVE_HEIGHT_DP = 250;

    /**
     * TextUtils.isEmpty treats a null codeID and "" alike, so both give a null slot.
     */
    public static GMAdSlotNative createNativeAdSlot(LGMediationAdNativeAdDTO dto) {
        // The DTO gives no size, so every native request asks for one ad of 300 x 250 dp, whatever
        // the slot.
        return dto == null || TextUtils.isEmpty(dto.codeID) ? null : new GMAdSlotNative(NATIVE_WIDTH_DP, NATIVE_HEIGHT_DP, 1);
    }

    public static GMAdSlotInterstitialFull createInterstitialFullAdSlot(LGMediationAdInterstitialFullAdDTO dto) {
        return dto == null || TextUtils.isEmpty(dto.codeID) ? null : new GMAdSlotInterstitialFull();
    }

    public static GMAdSlotFullVideo createFullScreenVideoAdSlot(LGMediationAdFullScreenVideoAdDTO dto) {
        return dto == null || TextUtils.isEmpty(dto.codeID) ? null : new GMAdSlotFullVideo();
    }

    public static GMAdSlotRewardVideo createRewardVideoAdSlot(LGMediationAdRewardVideoAdDTO dto) {
        // The reward name and amount go in as given; a null name or a zero amount is not checked
        // here.
        return dto == null || TextUtils.isEmpty(dto.codeID) ? null : new GMAdSlotRewardVideo(dto.rewardName, dto.rewardAmount);
    }

    public static GMAdSlotBanner createBannerAdSlot(LGMediationAdNativeBannerAdDTO dto) {
        return dto == null || TextUtils.isEmpty(dto.codeID) ? null : new GMAdSlotBanner();
    }

    public static GMAdSlotSplash createSplashAdSlot(LGMediationAdSplashAdDTO dto) {
        return dto == null || TextUtils.isEmpty(dto.codeID) ? null : new GMAdSlotSplash();
    }
}
