package com.ss.union.game.sdk.ad.ad_mediation.event;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.log.BehaviourCheckManager;
import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

/**
 * Records each step of an ad's show as the statistics event "lg_ad_<step>" with the ad type and
 * the slot id (the request's code id). The decorators report through the on* names, the SDK
 * adapters through the report* names.
 */
public class AdEventTracker {

    /**
     * Decorators and adapters send the same event names (onShowSuccess and reportShow both send
     * "show"), so a show reported by both counts twice.
     */
    public static void onShowStart(String slotId, String adType) {
        track("show_start", slotId, adType);
    }

    /** A show within the throttle also breaks the behaviour check's rule 2 (a repeated show). */
    public static void onShowTooFrequent(String slotId, String adType) {
        track("show_too_frequent", slotId, adType);
        // Only these four ad types map to a module; native and any other type send just the
        // tracking event.
        String module = "reward".equals(adType) ? "REWARD_VIDEO_AD" : "interstitialfull".equals(adType) ? "FULL_SCREEN_AD"
                : "splash".equals(adType) ? "SPLASH_AD" : "banner".equals(adType) ? "BANNER_AD" : null;
        if (module != null) {
            // The fixed arguments file the report under rule 2; the message names the ad type and
            // slot, for example "reward 123".
            BehaviourCheckManager.reportError(module, "behavior", "广告", "2", adType + " " + slotId);
        }
    }

    public static void onShowSuccess(String slotId, String adType) {
        track("show", slotId, adType);
    }

    public static void onShowFail(String slotId, String adType, String code, String msg) {
        track("show_fail", slotId, adType, "code", code, "msg", msg);
    }

    public static void onClick(String slotId, String adType) {
        track("click", slotId, adType);
    }

    public static void onClose(String slotId, String adType) {
        track("close", slotId, adType);
    }

    public static void onVideoComplete(String slotId, String adType) {
        track("video_complete", slotId, adType);
    }

    public static void onSkip(String slotId, String adType) {
        track("skip", slotId, adType);
    }

    public static void onRewardVerify(String slotId, String adType, String rewardName, String rewardAmount, String verified) {
        track("reward_verify", slotId, adType, "reward_name", rewardName, "reward_amount", rewardAmount, "verified", verified);
    }

    public static void reportShow(String codeId, String adType) {
        track("show", codeId, adType);
    }

    public static void reportShowFail(String codeId, String adType, String code, String msg) {
        track("show_fail", codeId, adType, "code", code, "msg", msg);
    }

    public static void reportClick(String codeId, String adType) {
        track("click", codeId, adType);
    }

    public static void reportClose(String codeId, String adType) {
        track("close", codeId, adType);
    }

    /**
     * dismiss is a step of its own, counted apart from close.
     */
    public static void reportDismiss(String codeId, String adType) {
        track("dismiss", codeId, adType);
    }

    public static void reportSkip(String codeId, String adType) {
        track("skip", codeId, adType);
    }

    /**
     * Sends the event; extra holds further parameters as key, value, key, value.
     */
    private static void track(String step, String slotId, String adType, String... extra) {
        // ad_type and slot_id go in first, so an extra pair with one of those keys overwrites
        // them.
        Map<String, String> params = new HashMap<>();
        params.put("ad_type", adType);
        params.put("slot_id", slotId);
        // Reads pairs only while both halves exist: with three extras the third is dropped.
        for (int i = 0; i + 1 < extra.length; i += 2) {
            params.put(extra[i], extra[i + 1]);
        }
        // The step "show" becomes the event "lg_ad_show".
        PageStater.onEvent("lg_ad_" + step, params);
    }
}
