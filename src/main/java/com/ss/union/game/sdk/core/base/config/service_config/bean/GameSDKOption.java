package com.ss.union.game.sdk.core.base.config.service_config.bean;

import org.json.JSONObject;

/**
 * Server game options, built by {@link #fromJson} from the options object of the backend's answer.
 * Every key is optional; booleans, ints and strings as named:
 * <pre>
 * {"screen_record": {"enable", "code", "message"}, "mv": {"enable", "code", "message"},
 *  "ve": {"use_huawei_encoding", "dy_share_topic", "effect_download_url", "effect_checksum",
 *         "bgm_download_url", "bgm_checksum"},
 *  "splash_ad": {"group": "A"|"B1"|"B2"|"B3", "enable", "frequency"},
 *  "anti_addiction": {"account": {"show_real_name_window_auto", "real_name_window_can_close"},
 *                     "device": {same as account}, "pay": {"enable_anti_addiction"},
 *                     "identify_config": {"identify_style", "aweme_identify_dialog_text"}},
 *  "v_app": {"float_ball_can_show", "float_ball_icon", "float_ball_click_url"},
 *  "age_tip": {"content"}, "app_upgrade": {"type", "content", "url", "new_version", "is_force"},
 *  "identify_award": {"award_enable", "award_name", "award_icon", "award_banner",
 *                     "award_name_for_banner", "award_custom_info"},
 *  "announcement": {"url"}, "personal_protection": {"url"},
 *  "other_config": {"enable_catch", "enable_adn_detect", "enable_skip_coupon"}}
 * </pre>
 * A missing section is null, so the stored values stay. The anti-addiction container and the
 * award, announcement, personal-protection and other sections are saved without a null check:
 * they are never null and, when missing, carry the defaults that GameOptionConfig reads.
 */
public class GameSDKOption {
    public ScreenRecordConfig screenRecord;
    public MvConfig mv;
    public VeConfig ve;
    public SplashAdConfig splashAd;
    /**
     * These defaults mean even fromJson(null) gives five non-null sections holding default values.
     */
    public AntiAddictionConfig antiAddiction = new AntiAddictionConfig(new JSONObject());
    public VAppConfig vApp;
    public AgeTipConfig ageTip;
    public AppUpgradeConfig appUpgrade;
    public IdentifyAwardConfig identifyAward = new IdentifyAwardConfig(new JSONObject());
    public AnnouncementConfig announcement = new AnnouncementConfig(new JSONObject());
    public PersonalProtectionConfig personalProtection = new PersonalProtectionConfig(new JSONObject());
    public OtherSwitchConfig otherConfig = new OtherSwitchConfig(new JSONObject());

    public static GameSDKOption fromJson(JSONObject json) {
        GameSDKOption option = new GameSDKOption();
        // Null input keeps the field defaults: the seven optional sections stay null.
        if (json == null) {
            return option;
        }
        // optJSONObject also gives null for a key whose value is not an object, e.g. a string, so
        // such a section counts as missing.
        JSONObject section = json.optJSONObject("screen_record");
        option.screenRecord = section == null ? null : new ScreenRecordConfig(section);
        section = json.optJSONObject("mv");
        option.mv = section == null ? null : new MvConfig(section);
        section = json.optJSONObject("ve");
        option.ve = section == null ? null : new VeConfig(section);
        section = json.optJSONObject("splash_ad");
        option.splashAd = section == null ? null : new SplashAdConfig(section);
        section = json.optJSONObject("v_app");
        option.vApp = section == null ? null : new VAppConfig(section);
        section = json.optJSONObject("age_tip");
        option.ageTip = section == null ? null : new AgeTipConfig(section);
        section = json.optJSONObject("app_upgrade");
        option.appUpgrade = section == null ? null : new AppUpgradeConfig(section);
        // orEmpty builds these from {} when missing, so their fields take defaults:
        // antiAddiction's four subsections are null and otherConfig.enableAdnDetect is true.
        option.antiAddiction = new AntiAddictionConfig(orEmpty(json.optJSONObject("anti_addiction")));
        option.identifyAward = new IdentifyAwardConfig(orEmpty(json.optJSONObject("identify_award")));
        option.announcement = new AnnouncementConfig(orEmpty(json.optJSONObject("announcement")));
        option.personalProtection = new PersonalProtectionConfig(orEmpty(json.optJSONObject("personal_protection")));
        option.otherConfig = new OtherSwitchConfig(orEmpty(json.optJSONObject("other_config")));
        return option;
    }

    /**
     * A new object each call, so no two sections share one.
     */
    private static JSONObject orEmpty(JSONObject object) {
        return object == null ? new JSONObject() : object;
    }

    /**
     * A server switch with the code and message the server gave with it.
     */
    public abstract static class SwitchConfig {
        private final boolean enable;
        private final int code;
        private final String message;

        /**
         * A missing key gives false, 0 and ""; optBoolean also reads the string "true", in any
         * case, as true.
         */
        SwitchConfig(JSONObject json) {
            enable = json.optBoolean("enable");
            code = json.optInt("code");
            message = json.optString("message");
        }

        public boolean isEnable() {
            return enable;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Screen recording and mv differ only in type; both read the same three keys.
     */
    public static class ScreenRecordConfig extends SwitchConfig {
        ScreenRecordConfig(JSONObject json) {
            super(json);
        }
    }

    public static class MvConfig extends SwitchConfig {
        MvConfig(JSONObject json) {
            super(json);
        }
    }

    public static class VeConfig {
        public boolean useHuaweiEncoding;
        public String dyShareTopic, effectDownloadUrl, effectChecksum, bgmDownloadUrl, bgmChecksum;

        VeConfig(JSONObject json) {
            useHuaweiEncoding = json.optBoolean("use_huawei_encoding");
            dyShareTopic = json.optString("dy_share_topic");
            effectDownloadUrl = json.optString("effect_download_url");
            effectChecksum = json.optString("effect_checksum");
            bgmDownloadUrl = json.optString("bgm_download_url");
            bgmChecksum = json.optString("bgm_checksum");
        }
    }

    public static class SplashAdConfig {
        /**
         * A {@link GroupType} name.
         */
        public String group;
        public boolean enable;
        public int frequency;

        SplashAdConfig(JSONObject json) {
            // Not checked against GroupType, so a missing group is "" and an unknown one stays as
            // sent; a lookup must allow for no match.
            group = json.optString("group");
            enable = json.optBoolean("enable");
            frequency = json.optInt("frequency");
        }

        /**
         * Test groups: A never loads a splash ad, B1 once a day, B2 every frequency-th time, B3
         * always.
         */
        public enum GroupType {
            A, B1, B2, B3;

            /**
             * The constant's name, e.g. B2.value() is "B2"; String.equals against group is
             * case-sensitive.
             */
            public String value() {
                return name();
            }
        }
    }

    public static class AntiAddictionConfig {
        public RealNameConfig account, device;
        public PayAntiAddictionConfig pay;
        public IdentifyStyleConfig identifyConfig;

        AntiAddictionConfig(JSONObject json) {
            // Unlike the container, each subsection is null when absent.
            JSONObject section = json.optJSONObject("account");
            account = section == null ? null : new RealNameConfig(section);
            section = json.optJSONObject("device");
            device = section == null ? null : new RealNameConfig(section);
            section = json.optJSONObject("pay");
            pay = section == null ? null : new PayAntiAddictionConfig(section);
            section = json.optJSONObject("identify_config");
            identifyConfig = section == null ? null : new IdentifyStyleConfig(section);
        }
    }

    public static class RealNameConfig {
        public boolean showRealNameWindowAuto, realNameWindowCanClose;

        RealNameConfig(JSONObject json) {
            // Defaults differ: an empty section {} shows the window automatically and keeps it
            // from being closed.
            showRealNameWindowAuto = json.optBoolean("show_real_name_window_auto", true);
            realNameWindowCanClose = json.optBoolean("real_name_window_can_close");
        }
    }

    public static class PayAntiAddictionConfig {
        public boolean enableAntiAddiction;

        PayAntiAddictionConfig(JSONObject json) {
            // True unless the key says otherwise, but a missing pay section leaves pay null.
            enableAntiAddiction = json.optBoolean("enable_anti_addiction", true);
        }
    }

    public static class IdentifyStyleConfig {
        public String identifyStyle, awemeIdentifyDialogText;

        IdentifyStyleConfig(JSONObject json) {
            // "default2" when the key is missing.
            identifyStyle = json.optString("identify_style", "default2");
            awemeIdentifyDialogText = json.optString("aweme_identify_dialog_text");
        }
    }

    public static class VAppConfig {
        public boolean floatBallCanShow;
        public String floatBallIcon, floatBallClickUrl;

        VAppConfig(JSONObject json) {
            floatBallCanShow = json.optBoolean("float_ball_can_show");
            floatBallIcon = json.optString("float_ball_icon");
            floatBallClickUrl = json.optString("float_ball_click_url");
        }
    }

    public static class AgeTipConfig {
        public String content;

        AgeTipConfig(JSONObject json) {
            // A section without content gives "", not a null config.
            content = json.optString("content");
        }
    }

    /**
     * An upgrade prompt, as the upgrade dialog shows it ("ApkUrl" type: url is the APK).
     */
    public static class AppUpgradeConfig {
        public String type, content, url, newVersion;
        public boolean isForce;

        AppUpgradeConfig(JSONObject json) {
            type = json.optString("type");
            content = json.optString("content");
            url = json.optString("url");
            newVersion = json.optString("new_version");
            // Missing keys give "" and false, so an empty section reads as a non-forced upgrade
            // with no url.
            isForce = json.optBoolean("is_force");
        }
    }

    public static class IdentifyAwardConfig {
        public boolean awardEnable;
        public String awardName, awardIcon, awardBanner, awardNameForBanner, awardCustomInfo;

        IdentifyAwardConfig(JSONObject json) {
            awardEnable = json.optBoolean("award_enable");
            awardName = json.optString("award_name");
            awardIcon = json.optString("award_icon");
            awardBanner = json.optString("award_banner");
            awardNameForBanner = json.optString("award_name_for_banner");
            awardCustomInfo = json.optString("award_custom_info");
        }
    }

    public static class AnnouncementConfig {
        public String url;

        AnnouncementConfig(JSONObject json) {
            // This section is never null, so an absent url is "" rather than null.
            url = json.optString("url");
        }
    }

    public static class PersonalProtectionConfig {
        public String url;

        PersonalProtectionConfig(JSONObject json) {
            url = json.optString("url");
        }
    }

    public static class OtherSwitchConfig {
        public boolean enableCatch, enableAdnDetect, enableSkipCoupon;

        OtherSwitchConfig(JSONObject json) {
            enableCatch = json.optBoolean("enable_catch");
            // Defaults true, unlike its two neighbours, so a missing other_config section still
            // enables detection.
            enableAdnDetect = json.optBoolean("enable_adn_detect", true);
            enableSkipCoupon = json.optBoolean("enable_skip_coupon");
        }
    }
}
