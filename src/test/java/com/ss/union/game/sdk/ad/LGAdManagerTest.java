package com.ss.union.game.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.belbevo.launch.Host;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.impl.MediationSplashAdImpl;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdBannerAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdFullScreenVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdNativeAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdSplashAd;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LGAdManagerTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Ads handed to listeners, keyed by kind, with "kind cached" for the cached callback.
     */
    private final Map<String, Object> ads = new HashMap<>();

    @Test
    public void nativeBannerSplashFullVideoAndRewardLoadShowSkipCloseAndPersonalAdsRoundTrip() throws Exception {
        // Consent is given first so the SDK is initialised before any ad is loaded.
        Activity activity = Host.start().get();
        Host.find("lg_privacy_policy_agree").performClick();
        Host.pass(2000);
        LGMediationAdService service = LGAdManager.getMediationAdService();
        LGMediationAdNativeAdDTO nativeDto = new LGMediationAdNativeAdDTO();
        nativeDto.codeID = "n1";
        service.loadNativeAd(activity, nativeDto, listener(LGMediationAdService.MediationNativeAdListener.class, "native"));
        LGMediationAdNativeBannerAdDTO bannerDto = new LGMediationAdNativeBannerAdDTO();
        bannerDto.codeID = "b1";
        service.loadBannerAd(activity, bannerDto, listener(LGMediationAdService.MediationBannerAdListener.class, "banner"));
        LGMediationAdSplashAdDTO splashDto = new LGMediationAdSplashAdDTO();
        splashDto.codeID = "s1";
        service.loadSplashAd(activity, splashDto, listener(LGMediationAdService.MediationSplashAdListener.class, "splash"));
        LGMediationAdFullScreenVideoAdDTO videoDto = new LGMediationAdFullScreenVideoAdDTO();
        videoDto.codeID = "f1";
        service.loadFullScreenVideoAd(activity, videoDto, listener(LGMediationAdService.MediationFullScreenVideoAdListener.class, "video"));
        LGMediationAdRewardVideoAdDTO rewardDto = new LGMediationAdRewardVideoAdDTO();
        rewardDto.codeID = "r1";
        service.loadRewardAd(activity, rewardDto, listener(LGMediationAdService.MediationRewardVideoAdListener.class, "reward"));
        // 300 ms covers every load callback. The reward ad passed to the load and cached callbacks
        // must be the same object.
        Host.pass(300);
        assertSame(ads.get("reward"), ads.get("reward cached"));

        LGMediationAdNativeAd nativeAd = (LGMediationAdNativeAd) ads.get("native");
        nativeAd.setNativeCallback(listener(LGMediationAdNativeAd.NativeCallback.class, "native"));
        nativeAd.showNativeAd(activity, 0, 0);
        LGMediationAdBannerAd banner = (LGMediationAdBannerAd) ads.get("banner");
        banner.setInteractionCallback(listener(LGMediationAdBannerAd.InteractionCallback.class, "banner"));
        banner.show(activity, 0, 0);
        LGMediationAdSplashAd splash = (LGMediationAdSplashAd) ads.get("splash");
        splash.setInteractionCallback(listener(LGMediationAdSplashAd.InteractionCallback.class, "splash"));
        splash.showSplashAd(activity);
        LGMediationAdFullScreenVideoAd video = (LGMediationAdFullScreenVideoAd) ads.get("video");
        video.setInteractionCallback(listener(LGMediationAdFullScreenVideoAd.InteractionCallback.class, "video"));
        video.showFullScreenVideoAd(activity);
        Host.pass(500);
        // Skip is clicked before the banner's close, so the splash events come before banner
        // onAdClosed.
        Host.find("msdk_splash_skip").performClick();
        Host.find("msdk_banner_close").performClick();
        Host.pass(500);
        // Load events follow call order. Splash show events come only after the video has closed,
        // although showSplashAd was called before showFullScreenVideoAd.
        assertEquals("native onNativeAdLoad, banner onBannerAdLoad, splash onSplashAdLoad, video onFullVideoAdLoad, "
                + "video onFullVideoCached, reward onRewardVideoAdLoad, reward onRewardVideoCached, native onAdShow, banner onAdShow, "
                + "video onFullVideoAdShow, video onVideoComplete, video onFullVideoAdClosed, splash onAdShow, splash onAdSkip, "
                + "splash onAdDismiss, banner onAdClosed", String.join(", ", events));

        // Off reports "0" and is passed on to the mediation privacy config; on reports "1".
        service.configPersonalAdsSwitchIsOn(false);
        assertEquals("0", service.personalizedAdsStatus());
        assertFalse(GMMediationAdSdk.getPrivacyConfig().isPersonalizedAds());
        service.configPersonalAdsSwitchIsOn(true);
        assertEquals("1", service.personalizedAdsStatus());
    }

    @Test
    public void splashThatFailsToShowClosesItsWindowAndDismisses() throws Exception {
        // No consent flow here; only the number of open windows is compared.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int windows = Host.roots().size();
        // Never loaded, so the network refuses to show it.
        LGMediationAdSplashAd splash = new MediationSplashAdImpl(new GMSplashAd(activity, "s1"), null);
        splash.setInteractionCallback(listener(LGMediationAdSplashAd.InteractionCallback.class, "splash"));
        splash.showSplashAd(activity);
        Host.pass(500);
        assertEquals("splash onAdShowFail, splash onAdDismiss", String.join(", ", events));
        // The window opened for the splash is removed again even when the show fails.
        assertEquals(windows, Host.roots().size());
    }

    /** A listener or callback that records each event as "kind event" and keeps the ad it is given (when cached, as "kind cached"). */
    private <T> T listener(Class<T> type, String kind) {
        // Every proxied method returns null, which works only for void or object results; a
        // primitive return type would throw.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            events.add(kind + " " + method.getName());
            if (args != null && args.length == 1 && method.getName().endsWith("Load")) {
                // Native loads hand over a list, and only its first ad is kept.
                ads.put(kind, args[0] instanceof List ? ((List<?>) args[0]).get(0) : args[0]);
            } else if (args != null && args.length == 1 && method.getName().endsWith("Cached")) {
                ads.put(kind + " cached", args[0]);
            }
            return null;
        }));
    }
}
