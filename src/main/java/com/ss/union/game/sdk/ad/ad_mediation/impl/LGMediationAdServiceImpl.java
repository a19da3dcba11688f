/*
 * Adapts the game SDK's mediation ad interface onto the mediation SDK's GM ad classes, through one
 * lazily created shared instance. Each load method asks AdSlotFactory for a slot built from its
 * DTO. A null slot is reported straight to the error-convert service and the listener. Otherwise
 * an SDK ad object is created for the DTO's codeID and loaded with a callback. Callbacks log,
 * report failures to the error-convert service, and then post the listener call to the main thread
 * through MainThreadExecutor. Before it reaches the listener, each loaded SDK ad is wrapped
 * together with its DTO. Personalized-ad state is kept in PersonalAdsConfig, and the location
 * switch is the only per-instance state.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.ss.union.game.sdk.ad.ad_mediation.AdAppConfig;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.config.PersonalAdsConfig;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdLogger;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdSlotFactory;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdInterstitialFullAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdNativeAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LGMediationAdServiceImpl implements LGMediationAdService {
    static final String fullScreenSlotKey = "union_full";
    static final String rewardSlotKey = "union_reward";
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object, which double-checked locking relies on.
     */
    private static volatile LGMediationAdServiceImpl instance;
    private static final String logTag = "LGUnifyAdManagerImpl";
    /**
     * Starts as true. In this class it is only stored by the setter and returned by the getter.
     */
    private boolean locationPermissionSwitch = true;

    private LGMediationAdServiceImpl() {
    }

    /**
     * Double-checked lazy creation: the first check skips the lock once the instance exists, and
     * the second check inside the lock stops two racing first callers from each building an
     * instance.
     */
    public static LGMediationAdServiceImpl getInstance() {
        if (instance == null) {
            synchronized (LGMediationAdServiceImpl.class) {
                if (instance == null) {
                    instance = new LGMediationAdServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void configPersonalAdsSwitchIsOn(boolean isOn) {
        // Stores "1" when isOn is true and "0" otherwise. The store must come before
        // buildPersonalAdsConfig so the rebuilt config reflects the new status.
        PersonalAdsConfig.setPersonalAdsStatus(isOn ? "1" : "0");
        PersonalAdsConfig.applyPersonalAdsConfig(PersonalAdsConfig.buildPersonalAdsConfig());
    }

    @Override
    public void blockPersonalizedAds(boolean block) {
        // Uses the inverse mapping of configPersonalAdsSwitchIsOn: block(true) stores "0", the
        // same value as configPersonalAdsSwitchIsOn(false). The config is then rebuilt and applied
        // the same way.
        PersonalAdsConfig.setPersonalAdsStatus(block ? "0" : "1");
        PersonalAdsConfig.applyPersonalAdsConfig(PersonalAdsConfig.buildPersonalAdsConfig());
    }

    @Override
    public String personalizedAdsStatus() {
        // Returns whatever string PersonalAdsConfig holds, "1" or "0" when it was set through the
        // two methods above.
        return PersonalAdsConfig.getPersonalAdsStatus();
    }

    @Override
    public void setLocationPermissionSwitch(boolean locationPermissionSwitch) {
        this.locationPermissionSwitch = locationPermissionSwitch;
    }

    @Override
    public boolean getLocationPermissionSwitch() {
        return this.locationPermissionSwitch;
    }

    @Override
    public void loadNativeAd(Activity activity, final LGMediationAdNativeAdDTO dto, final MediationNativeAdListener listener) {
        AdLogger.log("loadNativeAd() Start");
        // The factory decides whether the DTO is usable; a null slot is the only invalid-input
        // signal checked here.
        GMAdSlotNative adSlot = AdSlotFactory.createNativeAdSlot(dto);
        if (adSlot == null) {
            AdLogger.log("adSlot is null...");
            ErrorConvertEntity convertEntity = new ErrorConvertEntity("03", -203, "参数错误");
            ErrorConvertServiceImpl.getErrorConvertService().handleError(convertEntity);
            // Unlike the SDK callbacks below, this error reaches the listener synchronously on the
            // caller's thread rather than being posted to the main thread. It is reported to the
            // error-convert service first, with the same category string the SDK failure paths
            // use.
            listener.onError(-203, "参数错误");
        } else {
            String codeID = dto.codeID;
            // The one-element final array lets the anonymous callback reach the ad object created
            // here. Every load method below uses the same pattern.
            final GMUnifiedNativeAd[] gmUnifiedNativeAd = new GMUnifiedNativeAd[]{new GMUnifiedNativeAd(activity, codeID)};
            gmUnifiedNativeAd[0].loadAd(adSlot, new GMNativeAdLoadCallback() {
                @Override
                public void onAdLoaded(final List<GMNativeAd> ads) {
                    AdLogger.log("loadNativeAd() AdLoaded");
                    // The SDK callback may arrive off the main thread, so the list is built and
                    // the listener is called inside a posted Runnable.
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            List<LGMediationAdNativeAd> lgMediationAdNativeAds = new ArrayList<>();

                            // Each SDK ad gets its own MediationNativeAdImpl holding the same DTO,
                            // in the SDK's order. An empty list from the SDK gives the listener an
                            // empty list.
                            for (GMNativeAd gmNativeAd : ads) {
                                lgMediationAdNativeAds.add(new MediationNativeAdImpl(gmNativeAd, dto));
                            }

                            listener.onNativeAdLoad(lgMediationAdNativeAds);
                        }
                    });
                }

                @Override
                public void onAdLoadedFail(AdError adError) {
                    final int code = adError.code;
                    String msg;
                    // Normalizes a null or empty SDK message to "", so the error service and
                    // listener never receive null. For example, code 40000 with a null message is
                    // passed on as (40000, "").
                    if (TextUtils.isEmpty(adError.message)) {
                        msg = "";
                    } else {
                        msg = adError.message;
                    }

                    AdLogger.log("loadNativeAd() fail " + adError.toString());
                    // Failures are reported to the error-convert service on the callback thread
                    // before the listener call is posted. The service therefore sees the error no
                    // later than the listener does.
                    ErrorConvertEntity convertEntity = new ErrorConvertEntity("03", code, msg);
                    ErrorConvertServiceImpl.getErrorConvertService().handleError(convertEntity);
                    // Copied into a final local because the Runnable below can only capture
                    // effectively final variables, and msg is assigned in two branches.
                    final String errorMessage = msg;
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(code, errorMessage);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void loadInterstitialFullAd(Activity activity, final LGMediationAdInterstitialFullAdDTO dto, final MediationInterstitialFullAdListener listener) {
        AdLogger.log("loadInterstitialFullAd() Start");
        GMAdSlotInterstitialFull adSlot = AdSlotFactory.createInterstitialFullAdSlot(dto);
        if (adSlot == null) {
            AdLogger.log("adSlot is null...");
            ErrorConvertEntity convertEntity = new ErrorConvertEntity("03", -203, "参数错误");
            ErrorConvertServiceImpl.getErrorConvertService().handleError(convertEntity);
            listener.onError(-203, "参数错误");
        } else {
            String codeID = dto.codeID;
            // The array element is read later in both success callbacks to build wrappers around
            // this same SDK ad.
            final GMInterstitialFullAd[] interstitialFullAd = new GMInterstitialFullAd[]{new GMInterstitialFullAd(activity, codeID)};
            interstitialFullAd[0].loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
                @Override
                public void onInterstitialFullLoadFail(AdError adError) {
                    final int code = adError.code;
                    String msg;
                    if (TextUtils.isEmpty(adError.message)) {
                        msg = "";
                    } else {
                        msg = adError.message;
                    }

                    AdLogger.log("onInterstitialFullLoadFail() fail " + adError.toString());
                    ErrorConvertEntity convertEntity = new ErrorConvertEntity("03", code, msg);
                    ErrorConvertServiceImpl.getErrorConvertService().handleError(convertEntity);
                    final String errorMessage = msg;
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(code, errorMessage);
                        }
                    });
                }

                @Override
                public void onInterstitialFullAdLoad() {
                    AdLogger.log("onInterstitialFullAdLoad() AdLoaded");
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            // A new InterstitialFullAdWrapper is built here and another in
                            // onInterstitialFullCached. If both callbacks fire, the listener gets
                            // two distinct wrapper objects around one SDK ad.
                            listener.onInterstitialFullAdLoad(new InterstitialFullAdWrapper(interstitialFullAd[0], dto));
                        }
                    });
                }

                @Override
                public void onInterstitialFullCached() {
                    AdLogger.log("onInterstitialFullCached() Cached");
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            // Cached is signalled separately from load, so a listener can wait for
                            // this callback before showing the ad.
                            listener.onInterstitialFullCached(new InterstitialFullAdWrapper(interstitialFullAd[0], dto));
                        }
                    });
                }
            });
        }
    }

    @Override
    public void loadFullScreenVideoAd(Activity activity, final LGMediationAdFullScreenVideoAdDTO dto, final MediationFullScreenVideoAdListener listener) {
        AdLogger.log("loadFullScreenVideoAd() Start");
        GMAdSlotFullVideo adSlot = AdSlotFactory.createFullScreenVideoAdSlot(dto);
        if (adSlot == null) {
            AdLogger.log("adSlot is null...");
            ErrorConvertEntity convertEntity = new ErrorConvertEntity("03", -203, "参数错误");
            ErrorConvertServiceImpl.getErrorConvertService().handleError(convertEntity);
            listener.onError(-203, "参数错误");
        } else {
            String codeID = dto.codeID;
            // Follows the same structure as the interstitial path: one SDK ad, with a fresh
            // FullScreenVideoAdWrapper created in each success callback.
            final GMFullVideoAd[] fullVideoAd = new GMFullVideoAd[]{new GMFullVideoAd(activity, codeID)};
            fullVideoAd[0].loadAd(adSlot, new GMFullVideoAdLoadCallback() {
                @Override
                public void onFullVideoLoadFail(AdError adError) {
                    final int code = adError.code;
                    String msg;
                    if (TextUtils.isEmpty(adError.message)) {
                        msg = "";
                    } else {
                        msg = adError.message;
                    }

                    AdLogger.log("loadFullScreenVideoAd() fail " + adError.toString());
                    ErrorConvertEntity convertEntity = new ErrorConvertEntity("03", code, msg);
                    ErrorConvertServiceImpl.getErrorConvertService().handleError(convertEntity);
                    final String errorMessage = msg;
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(code, errorMessage);
                        }
                    });
                }

                @Override
                public void onFullVideoAdLoad() {
                    AdLogger.log("loadFullScreenVideoAd() AdLoaded");
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            // A wrapper is created per callback, so the load and cached
                            // notifications carry different wrapper instances.
                            listener.onFullVideoAdLoad(new FullScreenVideoAdWrapper(fullVideoAd[0], dto));
                        }
                    });
                }

                @Override
                public void onFullVideoCached() {
                    AdLogger.log("loadFullScreenVideoAd() Cached");
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFullVideoCached(new FullScreenVideoAdWrapper(fullVideoAd[0], dto));
                        }
                    });
                }
            });
        }
    }

    @Override
    public void loadRewardAd(Activity activity, final LGMediationAdRewardVideoAdDTO dto, final MediationRewardVideoAdListener listener) {
        AdLogger.log("loadRewardAd() Start");
        GMAdSlotRewardVideo adSlot = AdSlotFactory.createRewardVideoAdSlot(dto);
        if (adSlot == null) {
            AdLogger.log("adSlot is null...");
            ErrorConvertEntity convertEntity = new ErrorConvertEntity("03", -203, "参数错误");
            ErrorConvertServiceImpl.getErrorConvertService().handleError(convertEntity);
            listener.onError(-203, "参数错误");
        } else {
            String codeID = dto.codeID;
            final GMRewardAd[] rewardAd = new GMRewardAd[]{new GMRewardAd(activity, codeID)};
            // Unlike the interstitial and full-screen paths, one wrapper is created before loading
            // and shared. onRewardVideoAdLoad and onRewardVideoCached therefore hand the listener
            // the same object.
            final LGMediationAdRewardVideoAd rewardAdWrapper = new MediationRewardVideoAdImpl(rewardAd[0], dto);
            rewardAd[0].loadAd(adSlot, new GMRewardedAdLoadCallback() {
                @Override
                public void onRewardVideoLoadFail(AdError adError) {
                    final int code = adError.code;
                    String msg;
                    if (TextUtils.isEmpty(adError.message)) {
                        msg = "";
                    } else {
                        msg = adError.message;
                    }

                    AdLogger.log("loadRewardAd() fail " + adError.toString());
                    ErrorConvertEntity convertEntity = new ErrorConvertEntity("03", code, msg);
                    ErrorConvertServiceImpl.getErrorConvertService().handleError(convertEntity);
                    final String errorMessage = msg;
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(code, errorMessage);
                        }
                    });
                }

                @Override
                public void onRewardVideoAdLoad() {
                    AdLogger.log("loadRewardAd() AdLoaded");
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            // The wrapper given here is the one created before loadAd was called.
                            listener.onRewardVideoAdLoad(rewardAdWrapper);
                        }
                    });
                }

                @Override
                public void onRewardVideoCached() {
                    AdLogger.log("loadRewardAd() Cached");
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRewardVideoCached(rewardAdWrapper);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void loadBannerAd(Activity activity, final LGMediationAdNativeBannerAdDTO dto, final MediationBannerAdListener listener) {
        AdLogger.log("loadBannerAd() Start");
        GMAdSlotBanner adSlot = AdSlotFactory.createBannerAdSlot(dto);
        if (adSlot == null) {
            AdLogger.log("adSlot is null...");
            ErrorConvertEntity convertEntity = new ErrorConvertEntity("03", -203, "参数错误");
            ErrorConvertServiceImpl.getErrorConvertService().handleError(convertEntity);
            listener.onError(-203, "参数错误");
        } else {
            String codeID = dto.codeID;
            // The banner callback has only a failure case and a loaded case, with no cached
            // notification.
            final GMBannerAd[] bannerAd = new GMBannerAd[]{new GMBannerAd(activity, codeID)};
            bannerAd[0].loadAd(adSlot, new GMBannerAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(AdError adError) {
                    final int code = adError.code;
                    String msg;
                    if (TextUtils.isEmpty(adError.message)) {
                        msg = "";
                    } else {
                        msg = adError.message;
                    }

                    AdLogger.log("loadBannerAd() fail " + adError.toString());
                    ErrorConvertEntity convertEntity = new ErrorConvertEntity("03", code, msg);
                    ErrorConvertServiceImpl.getErrorConvertService().handleError(convertEntity);
                    final String errorMessage = msg;
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(code, errorMessage);
                        }
                    });
                }

                @Override
                public void onAdLoaded() {
                    AdLogger.log("loadBannerAd() AdLoaded");
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            // The wrapper pairs the SDK banner with its DTO when the load
                            // succeeds.
                            listener.onBannerAdLoad(new BannerAdWrapper(bannerAd[0], dto));
                        }
                    });
                }
            });
        }
    }

    @Override
    public void loadSplashAd(Activity activity, final LGMediationAdSplashAdDTO dto, final MediationSplashAdListener listener) {
        AdLogger.log("loadSplashAd() Start");
        GMAdSlotSplash adSlot = AdSlotFactory.createSplashAdSlot(dto);
        if (adSlot == null) {
            AdLogger.log("adSlot is null...");
            ErrorConvertEntity convertEntity = new ErrorConvertEntity("03", -203, "参数错误");
            ErrorConvertServiceImpl.getErrorConvertService().handleError(convertEntity);
            listener.onError(-203, "参数错误");
        } else {
            String codeID = dto.codeID;
            final GMSplashAd[] splashAd = new GMSplashAd[]{new GMSplashAd(activity, codeID)};
            // Supplies the SDK with the fallback network slot from the DTO and the app id. Both
            // getters read their values when the SDK calls them, not when this object is created,
            // so a change to AdAppConfig.appId before that call is picked up.
            GMNetworkRequestInfo networkRequestInfo = new GMNetworkRequestInfo() {
                @Override
                public String getAdNetworkSlotId() {
                    return dto.defaultAdRitId;
                }

                @Override
                public String getAppId() {
                    return AdAppConfig.appId;
                }
            };
            // Splash is the only load here that passes network request info in addition to the
            // slot and callback.
            splashAd[0].loadAd(adSlot, networkRequestInfo, new GMSplashAdLoadCallback() {
                @Override
                public void onSplashAdLoadFail(AdError adError) {
                    final int code = adError.code;
                    String msg;
                    if (TextUtils.isEmpty(adError.message)) {
                        msg = "";
                    } else {
                        msg = adError.message;
                    }

                    AdLogger.log("loadSplashAd() fail " + adError.toString());
                    ErrorConvertEntity convertEntity = new ErrorConvertEntity("03", code, msg);
                    ErrorConvertServiceImpl.getErrorConvertService().handleError(convertEntity);
                    final String errorMessage = msg;
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(code, errorMessage);
                        }
                    });
                }

                @Override
                public void onSplashAdLoadSuccess() {
                    AdLogger.log("loadSplashAd() load success");
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            // The splash wrapper is created only on success, from the ad held in
                            // the array.
                            listener.onSplashAdLoad(new MediationSplashAdImpl(splashAd[0], dto));
                        }
                    });
                }

                @Override
                public void onAdLoadTimeout() {
                    AdLogger.log("loadSplashAd() timeout");
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onTimeout();
                        }
                    });
                }
            });
        }
    }

    /**
     * Looks up the "gm_usb" entry in the SDK's extra-info map and returns it only when it is a
     * String. A null map, a missing key or a non-String value all yield "{}". For example, an
     * entry of "gm_usb" mapped to the Integer 5 also gives "{}".
     */
    @Override
    public String getUserValueGroup() {
        Map extraInfo = GMMediationAdSdk.getGMSDKExtraInfo();
        // The whole map is logged before any lookup, so the log shows its contents even when the
        // fallback is returned.
        AdLogger.log("getUserValueGroup() extraInfo = " + extraInfo);
        if (extraInfo != null) {
            Object usbObj = extraInfo.get("gm_usb");
            if (usbObj != null && usbObj instanceof String) {
                return (String) usbObj;
            }
        }

        return "{}";
    }

    @Override
    public String getSDKVersion() {
        // Returns the mediation SDK's own version string unchanged.
        return GMMediationAdSdk.getSdkVersion();
    }
}
