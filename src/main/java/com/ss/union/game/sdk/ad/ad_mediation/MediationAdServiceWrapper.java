package com.ss.union.game.sdk.ad.ad_mediation;

import android.app.Activity;

import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdInterstitialFullAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.impl.LGMediationAdServiceImpl;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdBannerAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdInterstitialFullAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdNativeAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdSplashAd;

import java.util.ArrayList;
import java.util.List;

/**
 * The service behind LGAdManager: loads through LGMediationAdServiceImpl and hands each loaded ad
 * on inside its decorator (show throttle, UI-thread dispatch, tracking), with the request's code
 * id as slot id. Errors pass through unchanged; full-screen video has no decorator and goes out as
 * loaded.
 */
public class MediationAdServiceWrapper implements LGMediationAdService {
    /**
     * Every call ends in this one shared impl; this class adds only the decorators.
     */
    private final LGMediationAdService impl = LGMediationAdServiceImpl.getInstance();

    @Override
    public void configPersonalAdsSwitchIsOn(boolean isOn) {
        impl.configPersonalAdsSwitchIsOn(isOn);
    }

    @Override
    public void blockPersonalizedAds(boolean block) {
        impl.blockPersonalizedAds(block);
    }

    @Override
    public String personalizedAdsStatus() {
        return impl.personalizedAdsStatus();
    }

    @Override
    public void setLocationPermissionSwitch(boolean locationPermissionSwitch) {
        impl.setLocationPermissionSwitch(locationPermissionSwitch);
    }

    @Override
    public boolean getLocationPermissionSwitch() {
        return impl.getLocationPermissionSwitch();
    }

    @Override
    public void loadNativeAd(Activity activity, final LGMediationAdNativeAdDTO dto, final MediationNativeAdListener listener) {
        // dto is read inside the callbacks, so dto.codeID is taken when the ad arrives; a change
        // to the DTO after this call shows up in the slot id.
        impl.loadNativeAd(activity, dto, new MediationNativeAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onNativeAdLoad(List<LGMediationAdNativeAd> ads) {
                // The caller gets a new list, not the SDK's, with the ads wrapped in the same
                // order; an empty list goes on empty.
                List<LGMediationAdNativeAd> wrapped = new ArrayList<>();
                for (LGMediationAdNativeAd ad : ads) {
                    wrapped.add(new NativeAdWrapper(dto.codeID, ad));
                }
                listener.onNativeAdLoad(wrapped);
            }
        });
    }

    @Override
    public void loadInterstitialFullAd(Activity activity, final LGMediationAdInterstitialFullAdDTO dto, final MediationInterstitialFullAdListener listener) {
        impl.loadInterstitialFullAd(activity, dto, new MediationInterstitialFullAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onInterstitialFullAdLoad(LGMediationAdInterstitialFullAd ad) {
                // A new decorator on each call, so the ads from onInterstitialFullAdLoad and
                // onInterstitialFullCached do not share a show throttle.
                listener.onInterstitialFullAdLoad(new InterstitialFullAdWrapper(dto.codeID, ad));
            }

            @Override
            public void onInterstitialFullCached(LGMediationAdInterstitialFullAd ad) {
                listener.onInterstitialFullCached(new InterstitialFullAdWrapper(dto.codeID, ad));
            }
        });
    }

    @Override
    public void loadFullScreenVideoAd(Activity activity, LGMediationAdFullScreenVideoAdDTO dto, MediationFullScreenVideoAdListener listener) {
        // The caller's own listener goes to impl, so its calls come straight from impl with
        // nothing in between.
        impl.loadFullScreenVideoAd(activity, dto, listener);
    }

    @Override
    public void loadRewardAd(Activity activity, final LGMediationAdRewardVideoAdDTO dto, final MediationRewardVideoAdListener listener) {
        impl.loadRewardAd(activity, dto, new MediationRewardVideoAdListener() {
            // One decorator per load: both callbacks hand on the same ad, so they hand on the same
            // decorator, and its show throttle holds across them.
            private RewardVideoAdWrapper wrapper;

            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onRewardVideoAdLoad(LGMediationAdRewardVideoAd ad) {
                listener.onRewardVideoAdLoad(wrap(ad));
            }

            @Override
            public void onRewardVideoCached(LGMediationAdRewardVideoAd ad) {
                listener.onRewardVideoCached(wrap(ad));
            }

            // Only the first ad seen is wrapped; a later call with a different ad still gets that
            // first decorator.
            private RewardVideoAdWrapper wrap(LGMediationAdRewardVideoAd ad) {
                if (wrapper == null) {
                    wrapper = new RewardVideoAdWrapper(dto.codeID, ad);
                }
                return wrapper;
            }
        });
    }

    @Override
    public void loadBannerAd(Activity activity, final LGMediationAdNativeBannerAdDTO dto, final MediationBannerAdListener listener) {
        impl.loadBannerAd(activity, dto, new MediationBannerAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onBannerAdLoad(LGMediationAdBannerAd ad) {
                // A fresh decorator for each loaded banner, keyed by the request's code id.
                listener.onBannerAdLoad(new BannerAdWrapper(dto.codeID, ad));
            }
        });
    }

    @Override
    public void loadSplashAd(Activity activity, final LGMediationAdSplashAdDTO dto, final MediationSplashAdListener listener) {
        impl.loadSplashAd(activity, dto, new MediationSplashAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onSplashAdLoad(LGMediationAdSplashAd ad) {
                listener.onSplashAdLoad(new SplashAdWrapper(dto.codeID, ad));
            }

            @Override
            public void onTimeout() {
                // A timeout carries no ad, so there is nothing to wrap.
                listener.onTimeout();
            }
        });
    }

    @Override
    public String getUserValueGroup() {
        return impl.getUserValueGroup();
    }

    @Override
    public String getSDKVersion() {
        return impl.getSDKVersion();
    }
}
