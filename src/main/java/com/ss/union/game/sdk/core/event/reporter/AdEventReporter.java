/*
 * Holds a fixed event-name string for each ad display step: native, rewarded, interstitial, splash
 * and banner. Each method forwards its string to EventNetManager.eventReport. The class keeps no
 * state. Every call is sent only while EventNetManager's stored verify flag is true, and each call
 * that passes posts its own request.
 */
package com.ss.union.game.sdk.core.event.reporter;

import com.ss.union.game.sdk.core.event.net.EventNetManager;

/**
 * @Description: 广告Event事件上报
 */
public class AdEventReporter {
    /**
     * Native and rewarded ads report an attempt to show and a confirmed display separately. The
     * server can compare the two counts to see displays that never completed.
     */
    private static final String KEY_AD_NATIVE_SHOW = "lgss_ad_native_show";
    private static final String KEY_AD_NATIVE_SHOW_SUCCESS = "lgss_ad_native_show_success";

    private static final String KEY_AD_REWARD_SHOW = "lgss_ad_reward_show";
    private static final String KEY_AD_REWARD_SHOW_SUCCESS = "lgss_ad_reward_show_success";
    /**
     * Sent when the reward is granted, a step later than the rewarded display itself.
     */
    private static final String KEY_AD_REWARD_BONUS_SUCCESS = "lgss_ad_reward_bonus_success";

    private static final String KEY_AD_INTERSTITIAL_SHOW = "lgss_ad_interstitial_show";
    private static final String KEY_AD_INTERSTITIAL_SHOW_SUCCESS = "lgss_ad_interstitial_show_success";
    private static final String KEY_AD_INTERSTITIAL_JUMP_SUCCESS = "lgss_ad_interstitial_jump_success";
    /**
     * Interstitial and splash ads report both jump and skip outcomes, so the server can see which
     * way each ad ended.
     */
    private static final String KEY_AD_INTERSTITIAL_SKIP_SUCCESS = "lgss_ad_interstitial_skip_success";

    /**
     * Splash ads have no plain show-attempt name, only outcomes starting from a successful
     * display.
     */
    private static final String KEY_AD_SPLASH_SHOW_SUCCESS = "lgss_ad_splash_show_success";
    private static final String KEY_AD_SPLASH_SKIP_SUCCESS = "lgss_ad_splash_skip_success";
    private static final String KEY_AD_SPLASH_JUMP_SUCCESS = "lgss_ad_splash_jump_success";
    private static final String KEY_AD_SPLASH_JUMP_CLOSE_SUCCESS = "lgss_ad_splash_jump_close_success";
    /**
     * Paired with the close name above, so a close during the countdown can be told apart from any
     * other close after a jump.
     */
    private static final String KEY_AD_SPLASH_JUMP_CUTDOWN_CLOSE_SUCCESS = "lgss_ad_splash_jump_cutdown_close_success";

    /**
     * Banner ads report only the jump and the tips close below, with no show event.
     */
    private static final String KEY_AD_BANNER_JUMP_SUCCESS = "lgss_ad_banner_jump_success";

    private static final String KEY_AD_BANNER_TIPS_CLOSE = "lgss_ad_banner_tips_close";

    //===============================原生广告上报===================================

    public static void reportAdNativeShow() {
        // Every method here passes a non-empty constant, so only the verify flag can stop the
        // upload.
        EventNetManager.eventReport(KEY_AD_NATIVE_SHOW);
    }

    public static void reportAdNativeShowSuccess() {
        EventNetManager.eventReport(KEY_AD_NATIVE_SHOW_SUCCESS);
    }

    //===============================激励广告上报===================================

    public static void reportAdRewardShow() {
        EventNetManager.eventReport(KEY_AD_REWARD_SHOW);
    }

    public static void reportAdRewardShowSuccess() {
        EventNetManager.eventReport(KEY_AD_REWARD_SHOW_SUCCESS);
    }

    public static void reportAdRewardBonusSuccess() {
        EventNetManager.eventReport(KEY_AD_REWARD_BONUS_SUCCESS);
    }

    //===============================插屏广告分级上报===================================

    public static void reportAdInterstitialShow() {
        EventNetManager.eventReport(KEY_AD_INTERSTITIAL_SHOW);
    }

    public static void reportAdInterstitialShowSuccess() {
        EventNetManager.eventReport(KEY_AD_INTERSTITIAL_SHOW_SUCCESS);
    }

    public static void reportAdInterstitialJumpSuccess() {
        EventNetManager.eventReport(KEY_AD_INTERSTITIAL_JUMP_SUCCESS);
    }

    public static void reportAdInterstitialSkipSuccess() {
        EventNetManager.eventReport(KEY_AD_INTERSTITIAL_SKIP_SUCCESS);
    }

    //===============================开屏广告分级上报===================================

    public static void reportAdSplashShowSuccess() {
        // Reported on a successful splash display. The skip, jump and close events below record
        // what happened next.
        EventNetManager.eventReport(KEY_AD_SPLASH_SHOW_SUCCESS);
    }

    public static void reportAdSplashSkipSuccess() {
        EventNetManager.eventReport(KEY_AD_SPLASH_SKIP_SUCCESS);
    }

    public static void reportAdSplashJumpSuccess() {
        EventNetManager.eventReport(KEY_AD_SPLASH_JUMP_SUCCESS);
    }

    public static void reportAdSplashJumpCloseSuccess() {
        EventNetManager.eventReport(KEY_AD_SPLASH_JUMP_CLOSE_SUCCESS);
    }

    public static void reportAdSplashJumpCutDownCloseSuccess() {
        EventNetManager.eventReport(KEY_AD_SPLASH_JUMP_CUTDOWN_CLOSE_SUCCESS);
    }

    //===============================Banner广告分级上报===================================

    public static void reportAdBannerJumpSuccess() {
        EventNetManager.eventReport(KEY_AD_BANNER_JUMP_SUCCESS);
    }

    public static void reportAdBannerTipsClose() {
        // Reports closing the banner's tips, separately from the banner jump above.
        EventNetManager.eventReport(KEY_AD_BANNER_TIPS_CLOSE);
    }
}
