package com.ss.union.game.sdk.ad.ad_mediation;

import android.app.Activity;

import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdInterstitialFullAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdBannerAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdFullScreenVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdInterstitialFullAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdNativeAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdSplashAd;

import java.util.List;

/**
 * Loads ads through the mediation SDK and holds its personal-ads and location switches. Each load
 * answers its listener once with the ad or an error (a request the SDK cannot take gives -203).
 */
public interface LGMediationAdService {

    /** Turns personalised ads on or off; the choice is kept and applied to the SDK. */
    void configPersonalAdsSwitchIsOn(boolean isOn);

    /** The inverse of configPersonalAdsSwitchIsOn. */
    void blockPersonalizedAds(boolean block);

    /** "1" when personalised ads are on, "0" when off. */
    String personalizedAdsStatus();

    /**
     * Sets the location switch this service holds; getLocationPermissionSwitch reads the same
     * switch back.
     */
    void setLocationPermissionSwitch(boolean locationPermissionSwitch);

    boolean getLocationPermissionSwitch();

    /**
     * Native is the only load that answers with a list, so one request can bring several ads.
     */
    void loadNativeAd(Activity activity, LGMediationAdNativeAdDTO dto, MediationNativeAdListener listener);

    /**
     * Interstitial, full-screen video and rewarded loads have a second success call, named Cached,
     * for an ad already given to the Load call.
     */
    void loadInterstitialFullAd(Activity activity, LGMediationAdInterstitialFullAdDTO dto, MediationInterstitialFullAdListener listener);

    void loadFullScreenVideoAd(Activity activity, LGMediationAdFullScreenVideoAdDTO dto, MediationFullScreenVideoAdListener listener);

    void loadRewardAd(Activity activity, LGMediationAdRewardVideoAdDTO dto, MediationRewardVideoAdListener listener);

    void loadBannerAd(Activity activity, LGMediationAdNativeBannerAdDTO dto, MediationBannerAdListener listener);

    /**
     * A splash load can end in one of three ways: an ad, an error or onTimeout.
     */
    void loadSplashAd(Activity activity, LGMediationAdSplashAdDTO dto, MediationSplashAdListener listener);

    /** The SDK's user value group as JSON text, "{}" when it has none. */
    String getUserValueGroup();

    /**
     * The mediation SDK's version as text.
     */
    String getSDKVersion();

    interface MediationNativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<LGMediationAdNativeAd> ads);
    }

    interface MediationInterstitialFullAdListener {
        void onError(int code, String message);

        void onInterstitialFullAdLoad(LGMediationAdInterstitialFullAd ad);

        /**
         * Comes after onInterstitialFullAdLoad for the same ad, so the listener can see one ad
         * twice.
         */
        void onInterstitialFullCached(LGMediationAdInterstitialFullAd ad);
    }

    interface MediationFullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullVideoAdLoad(LGMediationAdFullScreenVideoAd ad);

        void onFullVideoCached(LGMediationAdFullScreenVideoAd ad);
    }

    interface MediationRewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(LGMediationAdRewardVideoAd ad);

        void onRewardVideoCached(LGMediationAdRewardVideoAd ad);
    }

    interface MediationBannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(LGMediationAdBannerAd ad);
    }

    interface MediationSplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(LGMediationAdSplashAd ad);

        /**
         * The splash load ran out of time; no ad is given with this call.
         */
        void onTimeout();
    }
}
