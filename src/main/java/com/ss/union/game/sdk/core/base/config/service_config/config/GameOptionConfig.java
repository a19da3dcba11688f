/*
 * Keeps the server-sent game SDK option block in one key-value store from SPUtils.getInstance and
 * gives each feature area typed readers over it. GameOption.updateGameOption takes a GameSDKOption
 * and passes each sub-config to the private save method of its nested class. Every save writes
 * through getSpStore into the same "lg_game_option" store, so each reader returns what the latest
 * update wrote, or its own default if nothing was written. The app-upgrade config is the one
 * section kept only in a static field, not in the store. The splash-ad section holds the only
 * stateful logic: isCanLoadAd both decides and records a per-day load count, so each call that
 * passes its checks counts as an attempt.
 */
package com.ss.union.game.sdk.core.base.config.service_config.config;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.DateUtils;
import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.core.base.config.service_config.bean.GameSDKOption;
import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GameOptionConfig {

    public static final class GameOption {
        /**
         * A null option is ignored as a whole. Otherwise each section is written independently, in
         * the order below. For sections whose save method checks its argument for null, a missing
         * sub-config leaves that section's earlier stored values in place, so readers keep
         * returning what the previous update saved.
         */
        public static void updateGameOption(GameSDKOption gameSDKOption) {
            if (gameSDKOption != null) {
                ScreenRecord.saveScreenRecord(gameSDKOption.screenRecord);
                MV.saveMV(gameSDKOption.mv);
                VE.saveVE(gameSDKOption.ve);
                SplashAdTest.saveSplashAdConfig(gameSDKOption.splashAd);
                // Account and Device take the same RealNameConfig shape but write to separate
                // keys, so the account and device dialogs are configured independently.
                AntiAddiction.Account.saveAccount(gameSDKOption.antiAddiction.account);
                AntiAddiction.Device.saveDevice(gameSDKOption.antiAddiction.device);
                AntiAddiction.Pay.savePay(gameSDKOption.antiAddiction.pay);
                AntiAddiction.IdentifyConfig.saveIdentifyConfig(gameSDKOption.antiAddiction.identifyConfig);
                VApp.saveVApp(gameSDKOption.vApp);
                AgeTip.saveAgeTip(gameSDKOption.ageTip);
                // This assignment happens even when the value is null and replaces any earlier
                // config. The field is not persisted, so it stays null in a process where
                // updateGameOption has not yet run.
                AppUpgrade.mAppUpgradeConfig = gameSDKOption.appUpgrade;
                IdentifyAward.saveIdentifyAward(gameSDKOption.identifyAward);
                Announcement.saveAnnouncement(gameSDKOption.announcement);
                PersonalProtection.savePersonalProtection(gameSDKOption.personalProtection);
                OtherConfig.saveOtherConfig(gameSDKOption.otherConfig);
            }
        }

        //region 存储
        private static SPUtils getSpStore() {
            // Every nested class reads and writes this one named store, so key strings must stay
            // unique across all sections; two sections sharing a key would overwrite each other's
            // values.
            return SPUtils.getInstance("lg_game_option");
        }
        //endregion

        //region 录屏
        public static final class ScreenRecord {
            //region key
            //是否开启开关
            private final static String keyRecordScreenSwitchStatus = "sp_key_record_screen_switch_status";
            //接口返回code
            private final static String keyRecordScreenSwitchCode = "sp_key_record_screen_switch_code";
            //接口返回msg
            private final static String keyRecordScreenSwitchMessage = "sp_key_record_screen_switch_message";

            //endregion

            private static void saveScreenRecord(GameSDKOption.ScreenRecordConfig screenRecord) {
                // Status, code and message are stored as three separate keys and overwrite the
                // previous values; a null config writes nothing.
                if (screenRecord != null) {
                    getSpStore().put(keyRecordScreenSwitchStatus, screenRecord.isEnable());
                    getSpStore().put(keyRecordScreenSwitchCode, screenRecord.getCode());
                    getSpStore().put(keyRecordScreenSwitchMessage, screenRecord.getMessage());
                }
            }

            //region api
            public static boolean recordScreenEnable() {
                // Reads as disabled until a config carrying the switch has been saved.
                return getSpStore().getBoolean(keyRecordScreenSwitchStatus, false);
            }

            public static int getCode() {
                return getSpStore().getInt(keyRecordScreenSwitchCode, 0);
            }

            public static String getMessage() {
                return getSpStore().getString(keyRecordScreenSwitchMessage, "");
            }
            //endregion
        }
        //endregion

        //region 视频编辑
        public static final class MV {
            //region key
            //是否开启开关
            private final static String keyMvSwitchStatus = "sp_key_mv_switch_status";
            //接口返回code
            private final static String keyMvSwitchCode = "sp_key_mv_switch_code";
            //接口返回msg
            private final static String keyMvSwitchMessage = "sp_key_mv_switch_message";

            //endregion

            private static void saveMV(GameSDKOption.MvConfig mv) {
                // Same pattern as screen recording: three keys overwritten together, nothing
                // written for a null config, and the switch reads as off until saved.
                if (mv != null) {
                    getSpStore().put(keyMvSwitchStatus, mv.isEnable());
                    getSpStore().put(keyMvSwitchCode, mv.getCode());
                    getSpStore().put(keyMvSwitchMessage, mv.getMessage());
                }
            }

            //region api
            public static boolean mvEnable() {
                return getSpStore().getBoolean(keyMvSwitchStatus, false);
            }

            public static int getCode() {
                return getSpStore().getInt(keyMvSwitchCode, 0);
            }

            public static String getMessage() {
                return getSpStore().getString(keyMvSwitchMessage, "");
            }
            //endregion
        }
        //endregion

        //region 视频编辑
        public static final class VE {
            //region key
            private final static String keyVeUseHuaweiEncoding = "sp_key_ve_use_huawei_encoding";
            //视频编辑分享抖音话题
            private static final String keyVeDyShareTopic = "sp_key_ve_dy_share_topic";
            //特效资源下载地址
            private static final String keyEffectDownloadUrl = "sp_key_effect_download_url";
            //特效资源下载MD5
            private static final String keyEffectChecksum = "sp_key_effect_checksum";
            //音乐资源下载地址
            private static final String keyBgmDownloadUrl = "sp_key_bgm_download_url";
            //音乐资源下载MD5
            private static final String keyBgmChecksum = "sp_key_bgm_checksum";
            //endregion

            private static void saveVE(GameSDKOption.VeConfig ve) {
                // All six values are overwritten together. The download addresses and checksum
                // strings are stored as received and read back as an empty string when never
                // saved.
                if (ve != null) {
                    getSpStore().put(keyVeUseHuaweiEncoding, ve.useHuaweiEncoding);
                    getSpStore().put(keyVeDyShareTopic, ve.dyShareTopic);
                    getSpStore().put(keyEffectDownloadUrl, ve.effectDownloadUrl);
                    getSpStore().put(keyEffectChecksum, ve.effectChecksum);
                    getSpStore().put(keyBgmDownloadUrl, ve.bgmDownloadUrl);
                    getSpStore().put(keyBgmChecksum, ve.bgmChecksum);
                }
            }

            //region api
            public static boolean useHuaWeiEncoding() {
                return getSpStore().getBoolean(keyVeUseHuaweiEncoding, false);
            }

            public static String getDyShareTopic() {
                return getSpStore().getString(keyVeDyShareTopic, "");
            }

            public static String getEffectDownloadUrl() {
                return getSpStore().getString(keyEffectDownloadUrl, "");
            }

            public static String getEffectDownloadMD5() {
                return getSpStore().getString(keyEffectChecksum, "");
            }

            public static String getBgmDownloadUrl() {
                return getSpStore().getString(keyBgmDownloadUrl, "");
            }


            public static String getBgmDownloadMD5() {
                return getSpStore().getString(keyBgmChecksum, "");
            }

            //endregion
        }
        //endregion

        //region 开屏广告频次测试
        public static final class SplashAdTest {
            //region key
            private final static String keySplashAdConfigGroup = "sp_key_splash_ad_config_group";

            private final static String keySplashAdConfigEnable = "sp_key_splash_ad_config_enable";

            private final static String keySplashAdConfigFrequency = "sp_key_splash_ad_config_frequency";

            /**
             * Time in milliseconds of the last isCanLoadAd call that passed its open-and-grouped
             * check; compared with the current time to restart the daily count on a new day.
             */
            private final static String keySplashAdConfigLoadLastTime = "sp_key_splash_ad_config_load_last_time";

            /**
             * Number of such calls counted since the start of the day stored above.
             */
            private final static String keySplashAdConfigLoadTimesOnDay = "sp_key_splash_ad_config_load_times_on_day";
            //endregion

            private static void saveSplashAdConfig(GameSDKOption.SplashAdConfig splashAdConfig) {
                if (splashAdConfig != null) {
                    // The group is written before isEnterGroup runs below, so the analytics event
                    // reports the group just received. It fires on every save with a recognized
                    // group, including A.
                    getSpStore().put(keySplashAdConfigGroup, splashAdConfig.group);
                    getSpStore().put(keySplashAdConfigEnable, splashAdConfig.enable);
                    getSpStore().put(keySplashAdConfigFrequency, splashAdConfig.frequency);
                    if (isEnterGroup()) {
                        PageStater.V1.onEvent("Splash_ads", "group", getGroupType().value());
                    }
                }
            }

            //region api
            public static boolean isOpen() {
                // The switch counts as open only when the server stored enable = true. A missing
                // key reads as closed.
                return getSpStore().getBoolean(keySplashAdConfigEnable, false);
            }

            /**
             * True only when the stored group string exactly matches A, B1, B2 or B3. A missing or
             * unknown value means no group, and isCanLoadAd then returns false without recording
             * anything.
             */
            public static boolean isEnterGroup() {
                return parseGroupType() != null;
            }

            /**
             * Decides whether a splash ad may load now and records the attempt. Whenever the
             * switch is open and a group is set, the current time is stored and the day's count
             * rises by one, whatever the answer. A call made only to check therefore also uses up
             * a slot.
             */
            public static boolean isCanLoadAd() {
                boolean canLoadAd = false;
                if (isOpen() && isEnterGroup()) {
                    int loadTimes = getLoadTimesOnDay();
                    long lastLoadTime = getSpStore().getLong(keySplashAdConfigLoadLastTime, 0);
                    // The count is cleared when the last recorded load falls on an earlier
                    // calendar day than now, as DateUtils.isSameDay decides. A stored time of 0 is
                    // treated the same way as any other earlier time.
                    if (!DateUtils.isSameDay(System.currentTimeMillis(), lastLoadTime)) {
                        loadTimes = 0;
                    }

                    int adLoadFrequency = getAdLoadFrequency();
                    GameSDKOption.SplashAdConfig.GroupType type = getGroupType();
                    // getGroupType does not return null, so the switch always receives a constant.
                    // Group A leaves canLoadAd false, so an A device never loads but its count
                    // still grows.
                    switch (type) {
                        case A:
                            break;
                        case B1:
                            // B1 allows only the first counted attempt of each day.
                            canLoadAd = loadTimes == 0;
                            break;
                        case B2:
                            // B2 allows every Nth attempt, counting from zero. With frequency 3,
                            // counts 0, 3 and 6 pass, and counts 1, 2, 4 and 5 fail. A frequency
                            // of 0 or less allows every attempt and also keeps the modulo from
                            // dividing by zero.
                            canLoadAd = adLoadFrequency <= 0 || loadTimes % adLoadFrequency == 0;
                            break;
                        case B3:
                            // B3 allows every attempt.
                            canLoadAd = true;
                            break;
                    }
                    // Time and count are saved after the decision, so the decision sees the count
                    // from before this attempt: the first attempt of a day sees 0 and stores 1.
                    getSpStore().put(keySplashAdConfigLoadLastTime, System.currentTimeMillis());
                    saveLoadTimesOnDay(loadTimes + 1);
                }
                return canLoadAd;
            }

            /**
             * Falls back to A when nothing valid is stored, which for isCanLoadAd means no ad.
             * Callers that must tell a stored A from no group should use isEnterGroup.
             */
            public static GameSDKOption.SplashAdConfig.GroupType getGroupType() {
                GameSDKOption.SplashAdConfig.GroupType type = parseGroupType();
                return type == null ? GameSDKOption.SplashAdConfig.GroupType.A : type;
            }

            public static int getAdLoadFrequency() {
                // A missing frequency reads as 0, which B2 treats as no limit.
                return getSpStore().getInt(keySplashAdConfigFrequency, 0);
            }
            //endregion

            //region private
            private static GameSDKOption.SplashAdConfig.GroupType parseGroupType() {
                GameSDKOption.SplashAdConfig.GroupType type = null;
                // The empty check below treats both a null and an empty result as no group.
                String typeString = getSpStore().getString(keySplashAdConfigGroup);
                // Names are matched one by one before Enum.valueOf, because valueOf throws
                // IllegalArgumentException for any string that is not an exact constant name, such
                // as a lowercase b1. A new group constant must also be added to this check, or it
                // will read as no group.
                if (!TextUtils.isEmpty(typeString) && (typeString.equals(GameSDKOption.SplashAdConfig.GroupType.A.name()) || typeString.equals(GameSDKOption.SplashAdConfig.GroupType.B1.name()) || typeString.equals(GameSDKOption.SplashAdConfig.GroupType.B2.name()) || typeString.equals(GameSDKOption.SplashAdConfig.GroupType.B3.name()))) {
                    type = GameSDKOption.SplashAdConfig.GroupType.valueOf(typeString);
                }
                return type;
            }

            private static int getLoadTimesOnDay() {
                // Reads 0 when no attempt has been counted yet.
                return getSpStore().getInt(keySplashAdConfigLoadTimesOnDay, 0);
            }

            private static void saveLoadTimesOnDay(int times) {
                getSpStore().put(keySplashAdConfigLoadTimesOnDay, times);
            }
            //endregion
        }
        //endregion

        //region 防沉迷
        public static final class AntiAddiction {
            //region const
            //未登录用户使用GUEST
            public static final String ANTI_ADDICTION_UNVERIFIED_GUEST = "GUEST";
            //未登录用户使用MINOR
            public static final String ANTI_ADDICTION_UNVERIFIED_TEENAGE = "MINOR";
            //endregion

            public static final class Account {
                //region key
                //账号游戏中是否自动显示提醒弹窗
                private final static String keyAccountShowRealNameWindowAuto = "sp_key_anti_addiction_account_show_real_name_window_auto";
                //账号实名弹窗是否可以关闭
                private final static String keyAccountRealNameWindowCanClose = "sp_key_anti_addiction_account_real_name_window_can_close";

                //endregion

                private static void saveAccount(GameSDKOption.RealNameConfig account) {
                    if (account != null) {
                        // Readers below fall back to showing the dialog automatically (true) and
                        // to a dialog that cannot be closed (false) when nothing was saved.
                        getSpStore().put(keyAccountShowRealNameWindowAuto, account.showRealNameWindowAuto);
                        getSpStore().put(keyAccountRealNameWindowCanClose, account.realNameWindowCanClose);
                    }
                }

                //region api
                public static boolean isShowRealNameWindowAuto() {
                    return getSpStore().getBoolean(keyAccountShowRealNameWindowAuto, true);
                }

                public static boolean isRealNameWindowCanClose() {
                    return getSpStore().getBoolean(keyAccountRealNameWindowCanClose, false);
                }
                //endregion

            }

            public static final class Device {
                //region key
                //设备游戏中是否自动显示提醒弹窗
                private final static String keyDeviceShowRealNameWindowAuto = "sp_key_anti_addiction_device_show_real_name_window_auto";
                //设备弹窗是否可以关闭
                private final static String keyDeviceRealNameWindowCanClose = "sp_key_anti_addiction_device_real_name_window_can_close";
                //endregion

                private static void saveDevice(GameSDKOption.RealNameConfig device) {
                    if (device != null) {
                        // Uses the same defaults as the account dialog: shown automatically, not
                        // closable.
                        getSpStore().put(keyDeviceShowRealNameWindowAuto, device.showRealNameWindowAuto);
                        getSpStore().put(keyDeviceRealNameWindowCanClose, device.realNameWindowCanClose);
                    }
                }

                //region api
                public static boolean isShowRealNameWindowAuto() {
                    return getSpStore().getBoolean(keyDeviceShowRealNameWindowAuto, true);
                }

                public static boolean isRealNameWindowCanClose() {
                    return getSpStore().getBoolean(keyDeviceRealNameWindowCanClose, false);
                }
                //endregion
            }

            public static final class Pay {
                //region key
                //支付是否开启防沉迷
                private final static String keyPayAntiAddiction = "sp_key_pay_anti_addiction";
                //endregion

                private static void savePay(GameSDKOption.PayAntiAddictionConfig pay) {
                    if (pay != null) {
                        getSpStore().put(keyPayAntiAddiction, pay.enableAntiAddiction);
                    }
                }

                //region api
                public static boolean isEnableAntiAddiction() {
                    // Pay anti-addiction reads as enabled when no config has been saved, so a
                    // fresh install applies it.
                    return getSpStore().getBoolean(keyPayAntiAddiction, true);
                }
                //endregion
            }

            public static final class IdentifyConfig {
                //region key
                //实名认证弹窗样式
                private static final String keyIdentifyStyle = "sp_key_identify_style";

                //实名认证弹窗内容
                private static final String keyAwemeIdentifyDialogText = "sp_key_aweme_identify_dialog_text";
                //endregion

                private static void saveIdentifyConfig(GameSDKOption.IdentifyStyleConfig identifyConfig) {
                    if (identifyConfig != null) {
                        getSpStore().put(keyIdentifyStyle, identifyConfig.identifyStyle);
                        getSpStore().put(keyAwemeIdentifyDialogText, identifyConfig.awemeIdentifyDialogText);
                    }
                }

                //region api
                public static String getIdentifyStyle() {
                    // Falls back to the style name default2 when no style has been saved.
                    return getSpStore().getString(keyIdentifyStyle, "default2");
                }

                public static String getAwemeIdentifyDialogText() {
                    return getSpStore().getString(keyAwemeIdentifyDialogText, "");
                }
                //endregion
            }

        }
        //endregion

        //region 福利中心
        public static final class VApp {
            //region key
            //福利中心控制浮标入口的显示/隐藏
            private static final String keyFloatBallCanShow = "sp_key_vapp_float_ball_can_show";
            //福利中心浮标图标url地址
            private static final String keyFloatBallIcon = "sp_key_vapp_float_ball_icon";
            //福利中心浮标点击进入的url地址
            private static final String keyFloatBallClickUrl = "sp_key_vapp_float_ball_click_url";
            //endregion


            private static void saveVApp(GameSDKOption.VAppConfig app) {
                if (app != null) {
                    // The float ball stays hidden until a config enabling it is saved.
                    getSpStore().put(keyFloatBallCanShow, app.floatBallCanShow);
                    getSpStore().put(keyFloatBallIcon, app.floatBallIcon);
                    getSpStore().put(keyFloatBallClickUrl, app.floatBallClickUrl);
                }
            }

            //region api
            public static boolean floatBallCanShow() {
                return getSpStore().getBoolean(keyFloatBallCanShow, false);
            }

            public static String floatBallIcon() {
                return getSpStore().getString(keyFloatBallIcon, "");
            }

            public static String floatBallClickUrl() {
                // When no click address was saved, this returns a fixed built-in address, while
                // the icon reader above returns an empty string.
                return getSpStore().getString(keyFloatBallClickUrl, "https://portal.example/v/front/community");
            }
            //endregion
        }
        //endregion

        //region 年龄提示
        public static class AgeTip {

            private final static String keyAgeTipsContent = "SP_KEY_AGE_TIPS_CONTENT";

            private static void saveAgeTip(GameSDKOption.AgeTipConfig tips) {
                if (tips != null) {
                    // A null tips config leaves the earlier content in place; readers get an empty
                    // string when nothing was saved.
                    getSpStore().put(keyAgeTipsContent, tips.content);
                }
            }

            public static String ageTipsContent() {
                return getSpStore().getString(keyAgeTipsContent, "");
            }
        }
        //endregion

        //region AppUpgrade
        public static class AppUpgrade {

            //应用升级
            public static GameSDKOption.AppUpgradeConfig mAppUpgradeConfig;

        }
        //endregion

        //region IdentifyAward
        public static class IdentifyAward {

            private static final String keyAwardEnable = "SP_KEY_IDENTIFY_AWARD_ENABLE";
            private static final String keyAwardName = "SP_KEY_IDENTIFY_AWARD_NAME";
            private static final String keyAwardIcon = "SP_KEY_IDENTIFY_AWARD_ICON";
            private static final String keyAwardBanner = "SP_KEY_IDENTIFY_AWARD_BANNER";
            private static final String keyAwardNameForBanner = "SP_KEY_IDENTIFY_AWARD_NAME_FOR_BANNER";
            private static final String keyAwardCustomInfo = "SP_KEY_IDENTIFY_AWARD_CUSTOM_INFO";

            /**
             * This method and the three save methods after it write without checking their
             * argument, so updateGameOption must hand them a non-null config.
             */
            private static void saveIdentifyAward(GameSDKOption.IdentifyAwardConfig identifyAward) {
                getSpStore().put(keyAwardEnable, identifyAward.awardEnable);
                LogCoreUtils.log("写入 award_enable： " + identifyAward.awardEnable);
                getSpStore().put(keyAwardName, identifyAward.awardName);
                getSpStore().put(keyAwardIcon, identifyAward.awardIcon);
                getSpStore().put(keyAwardBanner, identifyAward.awardBanner);
                getSpStore().put(keyAwardNameForBanner, identifyAward.awardNameForBanner);
                getSpStore().put(keyAwardCustomInfo, identifyAward.awardCustomInfo);
            }

            /**
             * Logs the value on every read. toAwardJson reads it twice when the award is enabled,
             * so one JSON build logs two lines.
             */
            public static boolean awardEnable() {
                boolean value = getSpStore().getBoolean(keyAwardEnable, false);
                LogCoreUtils.log("获取 award_enable： " + value);
                return value;
            }

            public static String awardName() {
                return getSpStore().getString(keyAwardName, "");
            }

            public static String awardIcon() {
                return getSpStore().getString(keyAwardIcon, "");
            }

            public static String awardBanner() {
                return getSpStore().getString(keyAwardBanner, "");
            }

            public static String awardNameForBanner() {
                return getSpStore().getString(keyAwardNameForBanner, "");
            }

            /**
             * Returns a code string: 0 when disabled, 1 when an icon is set, 2 when only a banner
             * is set, and an empty string when enabled with neither. The icon is checked first, so
             * a config with both an icon and a banner yields 1.
             */
            public static String awardType() {
                if (!awardEnable()) {
                    return "0";
                }
                if (!TextUtils.isEmpty(awardIcon())) {
                    return "1";
                }
                if (!TextUtils.isEmpty(awardBanner())) {
                    return "2";
                }
                return "";
            }

            public static String awardCustomInfo() {
                return getSpStore().getString(keyAwardCustomInfo, "");
            }

            /**
             * When disabled, the result carries only the flag, {"award_enable":false}. When
             * enabled, all six fields are included, and each one re-reads the store, so the output
             * reflects the latest save.
             */
            public static String toAwardJson() {
                JSONObject jsonObject = new JSONObject();
                try {
                    if (awardEnable()) {
                        // putOpt skips a null value instead of adding the key, so only non-null
                        // readings appear in the output.
                        jsonObject.putOpt("award_enable", awardEnable());
                        jsonObject.putOpt("award_name", awardName());
                        jsonObject.putOpt("award_icon", awardIcon());
                        jsonObject.putOpt("award_banner", awardBanner());
                        jsonObject.putOpt("award_name_for_banner", awardNameForBanner());
                        jsonObject.putOpt("award_custom_info", awardCustomInfo());
                    } else {
                        jsonObject.putOpt("award_enable", false);
                    }
                } catch (JSONException e) {
                    // On JSONException the fields added so far are still returned as a string, not
                    // an error.
                    e.printStackTrace();
                }
                return jsonObject.toString();
            }
        }
        //endregion

        //region 公告
        public static class Announcement {

            private static final String keyAnnouncementUrl = "SP_KEY_ANNOUNCEMENT_URL";

            private static void saveAnnouncement(GameSDKOption.AnnouncementConfig mAnnouncement) {
                // Overwrites the stored address on every update; the reader returns an empty
                // string when none was saved.
                getSpStore().put(keyAnnouncementUrl, mAnnouncement.url);
            }

            public static String getAnnouncementUrl() {
                return getSpStore().getString(keyAnnouncementUrl, "");
            }

        }
        //endregion

        //region 个人信息保护申明
        public static class PersonalProtection {

            private static final String keyPersonalProtectionUrl = "SP_KEY_PERSONALPROTECTION_URL";

            private static void savePersonalProtection(GameSDKOption.PersonalProtectionConfig mPersonalProtection) {
                // Overwrites the stored address on every update; the reader returns an empty
                // string when none was saved.
                getSpStore().put(keyPersonalProtectionUrl, mPersonalProtection.url);
            }

            public static String getPersonalProtectionUrl() {
                return getSpStore().getString(keyPersonalProtectionUrl, "");
            }

        }
        //endregion

        //region OtherConfig
        public static class OtherConfig {

            private static final String keyEnableCatch = "SP_KEY_ENABLE_CATCH";
            private static final String keyEnableAdnDetect = "SP_KEY_ENABLE_ADN_DETECT";
            private static final String keyEnableSkipCoupon = "SP_KEY_ENABLE_SKIP_COUPON";

            private static void saveOtherConfig(GameSDKOption.OtherSwitchConfig other) {
                // All three switches are overwritten together on each update.
                getSpStore().put(keyEnableCatch, other.enableCatch);
                getSpStore().put(keyEnableAdnDetect, other.enableAdnDetect);
                getSpStore().put(keyEnableSkipCoupon, other.enableSkipCoupon);
            }

            public static boolean isEnableCatch() {
                return getSpStore().getBoolean(keyEnableCatch, false);
            }

            public static boolean enableAdnDetect() {
                // ADN detection reads as on when nothing was saved; the catch and skip-coupon
                // switches read as off.
                return getSpStore().getBoolean(keyEnableAdnDetect, true);
            }

            public static boolean enableSkipCoupon() {
                return getSpStore().getBoolean(keyEnableSkipCoupon, false);
            }
        }
        //endregion
    }
}
