/*
 * Loads the SDK's static settings at startup from one of two sources: a JSON object held by
 * ThirdParamsConfigManager or, when none is available, app resources read through ResourceUtils.
 * init picks the source and then fills AppConfig, LoginConfig, PushConfig, PayConfig and
 * PackageConfig through each one's private parse or parseFromThirdConfig method. Each holder keeps
 * its values in static fields and exposes them through static getters. Most steps pass the field's
 * current value as the fallback, so a missing key keeps the earlier value, which at first is the
 * field's initializer. AdConfig is filled by callers of its public parse and also persists its
 * value in shared preferences.
 */
package com.ss.union.game.sdk.core.base.config;

import android.content.Context;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.component.PlatformSwitch;

import org.json.JSONObject;

public class ConfigManager {
    private static final String TAG = "ConfigManager";

    /**
     * Static synchronized, so concurrent calls run one after another on the class lock. Calling it
     * again re-reads every holder from whichever source is current. Because missing keys fall back
     * to current values, a second run overlays new values on the first run's values rather than
     * resetting them.
     */
    public static synchronized void init() {
        // If a cached config is reported but not yet in memory, it is loaded first. If loading
        // still leaves jsonObject null, control falls through to the resource branch below.
        if (ThirdParamsConfigManager.hasThirdParamsConfigExists()) {
            LogUtils.log(TAG, "参数缓存存在");
            if (ThirdParamsConfigManager.jsonObject == null) {
                ThirdParamsConfigManager.loadThirdParamsConfig();
                LogUtils.log(TAG, "从内存中取出");
            }
        }

        // The five parseFromThirdConfig methods dereference jsonObject without a null check. This
        // branch is their only caller, so the non-null test here is their precondition.
        if (ThirdParamsConfigManager.jsonObject != null) {
            AppConfig.parseFromThirdConfig();
            LoginConfig.parseFromThirdConfig();
            PushConfig.parseFromThirdConfig();
            PayConfig.parseFromThirdConfig();
            PackageConfig.parseFromThirdConfig();

            LogUtils.log(TAG, "ThirdParamsConfigManager.jsonObject != null");
        } else {
            AppConfig.parse();
            LoginConfig.parse();
            PushConfig.parse();
            PayConfig.parse();
            PackageConfig.parse();

            LogUtils.log(TAG, "ThirdParamsConfigManager.jsonObject == null");
        }
    }

    /**
     * 应用全局配置
     */
    public static final class AppConfig {
        /**
         * Stays -1 when neither source supplies lg_age_tips_type, so callers of ageTipsType() can
         * treat -1 as unset.
         */
        private static int mAgeTipsType = -1;// 年龄提示配置
        private static String mChannel = "";
        private static String mAppName = "";
        private static String mAppCompanyName = "";
        private static String mAppCompanyRegisterAddress = "";
        private static boolean mIsGamePlatformSdk = false;
        private static String mAppPrivacyUpdateTime = "";
        private static String mAppPrivacyValidTime = "";
        private static boolean mIsOhayooProduct = false;
        private static boolean mIsDebug = false;
        private static boolean mIsOpenSplashEffect = false;
        private static boolean mIsShowHealthAdvice = false;
        private static String mAppLogSchema = "";
        /**
         * Non-empty default, unlike the other strings, so loggerPrefix() has a usable value even
         * when no source sets it.
         */
        private static String mLoggerPrefix = "LG_LOGGER";
        private static boolean mIsOpenEnvCheck = true;
        private static boolean mIsOpenAdFunction = true;

        /**
         * 当前游戏阶段；Unity 配置的值不为0时优先使用
         */
        private static int mCurrentGameStageUnity;
        /**
         * Read only by the resource path in parse. The JSON path leaves mCurrentGameStageUnity at
         * 0 and this field at its current value.
         */
        private static int mCurrentGameStage = 2;

        /**
         * 是否打开激活设备时防沉迷验证
         */
        private static boolean mIsActiveDeviceAntiaddiction = false;

        /**
         * Fills every AppConfig field from app resources, using each field's current value as the
         * default.
         */
        private static void parse() {
            mChannel = ResourceUtils.getString("lg_app_channel", mChannel);
            mAppName = ResourceUtils.getString("lg_app_name_v2", mAppName);
            mAppCompanyName = ResourceUtils.getString("lg_app_company_name", mAppCompanyName);
            mAppCompanyRegisterAddress = ResourceUtils.getString(
                "lg_app_company_register_address",
                mAppCompanyRegisterAddress
            );
            mAppPrivacyUpdateTime = ResourceUtils.getString("lg_privacy_time_update", mAppPrivacyUpdateTime);
            mAppPrivacyValidTime = ResourceUtils.getString("lg_privacy_time_valid", mAppPrivacyValidTime);
            mIsOhayooProduct = ResourceUtils.getBoolean("lg_app_is_ohayoo_product", mIsOhayooProduct);
            mIsDebug = ResourceUtils.getBoolean("lg_debug_switch", mIsDebug);
            mAppLogSchema = ResourceUtils.getString("lg_applog_scheme", mAppLogSchema);
            mIsOpenSplashEffect = ResourceUtils.getBoolean("lg_splash_effect_switch_v2",
                mIsOpenSplashEffect);
            mIsShowHealthAdvice = ResourceUtils.getBoolean("lg_health_advice_switch", mIsShowHealthAdvice);
            mAgeTipsType = ResourceUtils.getInteger("lg_age_tips_type", mAgeTipsType);
            mIsOpenAdFunction = ResourceUtils.getBoolean("lg_ad_function_switch",
                mIsOpenAdFunction);
            mIsOpenEnvCheck = ResourceUtils.getBoolean("lg_env_check_switch", mIsOpenEnvCheck);
            mLoggerPrefix = ResourceUtils.getString("lg_logger_prefix", mLoggerPrefix);
            // mIsGamePlatformSdk must be assigned before the next statement, because its value is
            // that statement's fallback.
            mIsGamePlatformSdk = ResourceUtils.getBoolean("lg_is_game_platform_sdk", mIsGamePlatformSdk);
            // Defaults to mIsGamePlatformSdk rather than to its own current value. So when the
            // resource is missing, this flag follows lg_is_game_platform_sdk. For example, a
            // platform flag of true with no antiaddiction resource yields true.
            mIsActiveDeviceAntiaddiction = ResourceUtils.getBoolean("lg_active_device_antiaddiction_switch",
                mIsGamePlatformSdk);
            mCurrentGameStageUnity = ResourceUtils.getInteger("lg_current_game_stage_unity", mCurrentGameStageUnity);
            mCurrentGameStage = ResourceUtils.getInteger("lg_current_game_stage", mCurrentGameStage);
        }

        /**
         * JSON counterpart of parse with the same keys. It does not touch the two game-stage
         * fields, so those keep whatever values they already had.
         */
        private static void parseFromThirdConfig() {
            JSONObject jsonObject = ThirdParamsConfigManager.jsonObject;
            mChannel = jsonObject.optString("lg_app_channel", mChannel);
            mAppName = jsonObject.optString("lg_app_name_v2", mAppName);

            mAppCompanyName = jsonObject.optString("lg_app_company_name", mAppCompanyName);
            mAppCompanyRegisterAddress = jsonObject.optString(
                "lg_app_company_register_address",
                mAppCompanyRegisterAddress
            );
            mAppPrivacyUpdateTime = jsonObject.optString("lg_privacy_time_update", mAppPrivacyUpdateTime);
            mAppPrivacyValidTime = jsonObject.optString("lg_privacy_time_valid", mAppPrivacyValidTime);
            mIsOhayooProduct = jsonObject.optBoolean("lg_app_is_ohayoo_product", mIsOhayooProduct);
            mIsDebug = jsonObject.optBoolean("lg_debug_switch", mIsDebug);
            mAppLogSchema = jsonObject.optString("lg_applog_scheme", mAppLogSchema);

            mIsOpenSplashEffect = jsonObject.optBoolean("lg_splash_effect_switch_v2", mIsOpenSplashEffect);

            mIsShowHealthAdvice = jsonObject.optBoolean("lg_health_advice_switch", mIsShowHealthAdvice);
            mAgeTipsType = jsonObject.optInt("lg_age_tips_type", mAgeTipsType);

            mIsOpenAdFunction = jsonObject.optBoolean("lg_ad_function_switch", mIsOpenAdFunction);
            mIsOpenEnvCheck = jsonObject.optBoolean("lg_env_check_switch", mIsOpenEnvCheck);

            mLoggerPrefix = jsonObject.optString("lg_logger_prefix", mLoggerPrefix);
            mIsGamePlatformSdk = jsonObject.optBoolean("lg_is_game_platform_sdk", mIsGamePlatformSdk);
            // Reads the resource, not the JSON object, and falls back to the mIsGamePlatformSdk
            // value just parsed from JSON. It must stay after the assignment on the line above.
            mIsActiveDeviceAntiaddiction = ResourceUtils.getBoolean("lg_active_device_antiaddiction_switch",
                mIsGamePlatformSdk);
        }

        /**
         * A non-zero mCurrentGameStageUnity wins. For example, unity 0 and stage 2 returns 2,
         * while unity 3 and stage 2 returns 3. Because the int default is 0, with no unity
         * resource the result is mCurrentGameStage.
         */
        public static int currentGameStage() {
            return mCurrentGameStageUnity != 0 ? mCurrentGameStageUnity : mCurrentGameStage;
        }

        /**
         * 是否是渠道为gmpkg的GM包
         */
        public static boolean isGmPackage() {
            // Both conditions must hold. The channel must equal "gmpkg" exactly, since equals is
            // case-sensitive and null-safe. The package name must also contain "GMbaibao". Before
            // PackageConfig is parsed, the package name is "", so the result is false.
            return "gmpkg".equals(mChannel)
                    && PackageConfig.getPackageName().contains("GMbaibao");
        }

        public static boolean appIsOhayooProduct() {
            return mIsOhayooProduct;
        }

        public static String appName() {
            return mAppName;
        }

        public static String appChannel() {
            return mChannel;
        }

        public static String appCompanyName() {
            return mAppCompanyName;
        }

        public static String appCompanyRegisterAddress() {
            return mAppCompanyRegisterAddress;
        }

        public static String appPrivacyUpdateTime() {
            return mAppPrivacyUpdateTime;
        }

        public static String appPrivacyValidTime() {
            return mAppPrivacyValidTime;
        }

        public static boolean isDebug() {
            return mIsDebug;
        }

        public static String appLogSchema() {
            return mAppLogSchema;
        }

        public static boolean isOpenSplashEffect() {
            return mIsOpenSplashEffect;
        }

        public static boolean isShowHealthAdvice() {
            return mIsShowHealthAdvice;
        }

        public static int ageTipsType() {
            return mAgeTipsType;
        }

        public static boolean isOpenEnvCheck() {
            return mIsOpenEnvCheck;
        }

        public static boolean isOpenAdFunction() {
            return mIsOpenAdFunction;
        }

        public static String loggerPrefix() {
            return mLoggerPrefix;
        }

        public static boolean isGamePlatformSdk() {
            return mIsGamePlatformSdk;
        }

        public static boolean isActiveDeviceAntiaddiction() {
            return mIsActiveDeviceAntiaddiction;
        }
    }

    /**
     * 登陆配置
     */
    public static final class LoginConfig {
        /**
         * Only these two values are ever stored in mLoginMode by the shown code. This is why
         * isSilentLogin and isDialogLogin never both return true.
         */
        private interface LoginMode {
            int LOGIN_NORMAL = 2; // 正常登录
            int LOGIN_SILENT = 1; // 单次登录
        }

        private static boolean mIsAccountEnable = false; //是否开启账号系统
        /**
         * Stays LOGIN_NORMAL when PlatformSwitch is disabled, because neither parse method touches
         * it in that case.
         */
        private static int mLoginMode = LoginMode.LOGIN_NORMAL; //默认为普通登录模式
        private static boolean mSilentLoginFailShowToastSwitch = true; //是否显示静默登陆失败Toast
        private static boolean mNickNameSystemSwitch = true; // 是否支持使用昵称
        private static boolean mAllowGuestLoginSwitch = true; // 是否可以使用游客登录
        private static boolean mCanShowGuestLoginButton = true; // 是否允许显示游客登录按钮
        private static String mOneKeyCMAppID = ""; //一键登陆移动SDK appId
        private static String mOneKeyCMAppKey = ""; //一键登陆移动SDK appKey
        private static String mOneKeyCUAppID = ""; //一键登陆联通SDK appId
        private static String mOneKeyCUAppKey = ""; //一键登陆联通SDK appKey
        private static String mOneKeyCTAppID = ""; //一键登陆电信SDK appId
        private static String mOneKeyCTAppKey = ""; //一键登陆电信SDK appKey

        /**
         * Fills LoginConfig from resources. The login mode is read only when PlatformSwitch is
         * enabled.
         */
        private static void parse() {
            mIsAccountEnable = ResourceUtils.getBoolean("lg_account_enable", mIsAccountEnable);
            if (PlatformSwitch.isEnabled()) {
                // Defaults to LOGIN_NORMAL rather than the current mode, so a missing resource
                // resets the mode to normal on every parse.
                mLoginMode = ResourceUtils.getInteger("lg_account_login_mode", LoginMode.LOGIN_NORMAL);
                // Clamps out-of-range values. For example, a resource value of 3 or 0 becomes
                // LOGIN_NORMAL, while 1 stays LOGIN_SILENT.
                if (mLoginMode != LoginMode.LOGIN_NORMAL && mLoginMode != LoginMode.LOGIN_SILENT) {
                    mLoginMode = LoginMode.LOGIN_NORMAL;
                }
            }
            mSilentLoginFailShowToastSwitch = ResourceUtils.getBoolean(
                "lg_account_silent_login_fail_show_toast_switch",
                mSilentLoginFailShowToastSwitch
            );
            mNickNameSystemSwitch = ResourceUtils.getBoolean(
                "lg_account_nick_name_system_switch", mNickNameSystemSwitch
            );
            mAllowGuestLoginSwitch = ResourceUtils.getBoolean("lg_account_guest_login_switch",
                mAllowGuestLoginSwitch);
            mCanShowGuestLoginButton = ResourceUtils.getBoolean("lg_account_can_show_guest_login_button", mCanShowGuestLoginButton);

            mOneKeyCMAppID = ResourceUtils.getString("lg_account_one_key_app_id_cm", mOneKeyCMAppID);
            mOneKeyCMAppKey = ResourceUtils.getString("lg_account_one_key_app_key_cm", mOneKeyCMAppKey);
            mOneKeyCUAppID = ResourceUtils.getString("lg_account_one_key_app_id_cu", mOneKeyCUAppID);
            mOneKeyCUAppKey = ResourceUtils.getString("lg_account_one_key_app_key_cu", mOneKeyCUAppKey);
            mOneKeyCTAppID = ResourceUtils.getString("lg_account_one_key_app_id_ct", mOneKeyCTAppID);
            mOneKeyCTAppKey = ResourceUtils.getString("lg_account_one_key_app_key_ct", mOneKeyCTAppKey);
        }

        /**
         * JSON counterpart of parse. Here the login mode is a string, not an integer.
         */
        private static void parseFromThirdConfig() {
            JSONObject jsonObject = ThirdParamsConfigManager.jsonObject;
            mIsAccountEnable = jsonObject.optBoolean("lg_account_enable", mIsAccountEnable);
            if (PlatformSwitch.isEnabled()) {
                String loginModeStr = jsonObject.optString(
                    "lg_account_login_mode",
                    "WINDOW_LOGIN"
                );
                // Exact, case-sensitive match. A missing key yields "WINDOW_LOGIN" and therefore
                // normal login. Any other string, including "" or "window_login", selects
                // LOGIN_SILENT.
                if ("WINDOW_LOGIN".equals(loginModeStr)) {
                    mLoginMode = LoginMode.LOGIN_NORMAL;
                } else {
                    mLoginMode = LoginMode.LOGIN_SILENT;
                }
                LogUtils.log(TAG, "跨端提示解析 mLoginMode" + mLoginMode);
            }

            mSilentLoginFailShowToastSwitch = jsonObject.optBoolean(
                "lg_account_silent_login_fail_show_toast_switch",
                mSilentLoginFailShowToastSwitch
            );
            mNickNameSystemSwitch = jsonObject.optBoolean(
                "lg_account_nick_name_system_switch", mNickNameSystemSwitch
            );
            mAllowGuestLoginSwitch = jsonObject.optBoolean("lg_account_guest_login_switch", mAllowGuestLoginSwitch);
            mCanShowGuestLoginButton = jsonObject.optBoolean(
                "lg_account_can_show_guest_login_button",
                mCanShowGuestLoginButton
            );

            mOneKeyCMAppID = jsonObject.optString("lg_account_one_key_app_id_cm", mOneKeyCMAppID);
            mOneKeyCMAppKey = jsonObject.optString("lg_account_one_key_app_key_cm", mOneKeyCMAppKey);
            mOneKeyCUAppID = jsonObject.optString("lg_account_one_key_app_id_cu", mOneKeyCUAppID);
            mOneKeyCUAppKey = jsonObject.optString("lg_account_one_key_app_key_cu", mOneKeyCUAppKey);
            mOneKeyCTAppID = jsonObject.optString("lg_account_one_key_app_id_ct", mOneKeyCTAppID);
            mOneKeyCTAppKey = jsonObject.optString("lg_account_one_key_app_key_ct", mOneKeyCTAppKey);
        }

        /**
         * 是否不使用账号系统
         *
         * @return true不需要再登陆 false需要登录账号
         */
        public static boolean isNoUserLogin() {
            // True when either the platform switch is off or the account flag is false. For
            // example, switch on with lg_account_enable false returns true. This gate makes both
            // login-style queries below return false.
            return !PlatformSwitch.isEnabled() || !mIsAccountEnable;
        }

        /**
         * 是否单次登陆模式
         *
         * @return true 单次登陆 false 正常登陆
         */
        public static boolean isSilentLogin() {
            // Both this and isDialogLogin return false when accounts are off. Otherwise exactly
            // one of them is true, because mLoginMode only ever holds 1 or 2.
            if (isNoUserLogin()) return false;
            return mLoginMode == LoginMode.LOGIN_SILENT;
        }

        /**
         * 是否弹窗登陆
         *
         * @return true 弹窗登陆
         */
        public static boolean isDialogLogin() {
            if (isNoUserLogin()) return false;
            return mLoginMode == LoginMode.LOGIN_NORMAL;
        }

        /**
         * Returns the raw mode without the isNoUserLogin gate, so it can report 2 even when
         * accounts are off.
         */
        public static int loginMode() {
            return mLoginMode;
        }

        /**
         * 静默登陆失败时是否提示
         *
         * @return true 提示 false不提示
         */
        public static boolean canShowToastWhenSilentLoginFail() {
            return mSilentLoginFailShowToastSwitch;
        }

        /**
         * 是否使用昵称系统
         */
        public static boolean isUseNickNameSystem() {
            return mNickNameSystemSwitch;
        }

        /**
         * 是否允许使用游客登录
         */
        public static boolean isAllowGuestLoginSwitch() {
            return mAllowGuestLoginSwitch;
        }

        /**
         * 是否允许显示游客登录按钮
         */
        public static boolean canShowGuestLoginButton() {
            return mCanShowGuestLoginButton;
        }

        /**
         * 移动一键登陆SDK appId
         */
        public static String oneKeyCMAppID() {
            return mOneKeyCMAppID;
        }

        public static String getOneKeyCMAppKey() {
            return mOneKeyCMAppKey;
        }

        /**
         * 联通一键登陆SDK appId
         */
        public static String oneKeyCUAppID() {
            return mOneKeyCUAppID;
        }

        public static String getOneKeyCUAppKey() {
            return mOneKeyCUAppKey;
        }

        /**
         * 电信一键登陆SDK appId
         */
        public static String oneKeyCTAppID() {
            return mOneKeyCTAppID;
        }

        public static String getOneKeyCTAppKey() {
            return mOneKeyCTAppKey;
        }
    }

    /**
     * 支付配置
     */
    public static final class PayConfig {
        /**
         * Starts empty and stays "" when neither source provides lg_pay_key.
         */
        private static String payKey = "";

        private static void parse() {
            payKey = ResourceUtils.getString("lg_pay_key", payKey);
        }

        private static void parseFromThirdConfig() {
            payKey = ThirdParamsConfigManager.jsonObject.optString("lg_pay_key", payKey);
        }

        public static String getPayKey() {
            return payKey;
        }
    }

    /**
     * Holds the package name that AppConfig.isGmPackage checks.
     */
    public static final class PackageConfig {
        private static String packageName = "";

        /**
         * Takes the name from the application context.
         */
        private static void parse() {
            Context context = GlobalApplicationUtils.getContext();
            // With no context the method returns early and packageName keeps its previous value,
            // "" on the first run.
            if (context == null) {
                LogUtils.log(TAG, "context == null");
                return;
            }
            // Replaces any earlier value, including one set from JSON, whenever parse runs with a
            // context.
            packageName = context.getPackageName();

            LogUtils.log(TAG, "packageName = " + packageName);
        }

        private static void parseFromThirdConfig() {
            // The JSON config may override the package name. If the key is missing, the context's
            // package name stands.
            parse();
            packageName = ThirdParamsConfigManager.jsonObject.optString("packageName", packageName);
        }

        public static String getPackageName() {
            return packageName;
        }
    }

    /**
     * 推送配置
     */
    public static final class PushConfig {
        /**
         * Unlike the string fields, both parse paths default this to a literal false. A missing
         * key therefore turns debug off again, even if an earlier parse turned it on.
         */
        private static boolean isOpenDebug = false;

        private static String hw_app_id = "";
        private static String hw_app_key = "";
        private static String umeng_app_key = "";
        private static String umeng_message_secret = "";
        private static String xm_app_id = "";
        private static String xm_app_key = "";
        private static String mz_app_id = "";
        private static String mz_app_key = "";
        private static String oppo_app_secret = "";
        private static String oppo_app_key = "";
        private static String vivo_app_id = "";
        private static String vivo_app_key = "";

        /**
         * Fills each push credential from resources, keeping the current value when a resource is
         * missing. The resource keys differ from the field names; for example, hw_app_id comes
         * from huawei_appId.
         */
        private static void parse() {
            isOpenDebug = ResourceUtils.getBoolean("lg_push_debug_switch", false);
            hw_app_id = ResourceUtils.getString("huawei_appId", hw_app_id);
            hw_app_key = ResourceUtils.getString("huawei_app_key", hw_app_key);
            umeng_app_key = ResourceUtils.getString("umeng_app_key", umeng_app_key);
            umeng_message_secret = ResourceUtils.getString("umeng_message_secret", umeng_message_secret);
            xm_app_id = ResourceUtils.getString("xiaomi_push_app_id", xm_app_id);
            xm_app_key = ResourceUtils.getString("xiaomi_push_app_key", xm_app_key);
            mz_app_id = ResourceUtils.getString("meizu_push_app_id", mz_app_id);
            mz_app_key = ResourceUtils.getString("meizu_push_app_key", mz_app_key);
            oppo_app_key = ResourceUtils.getString("oppo_push_app_key", oppo_app_key);
            oppo_app_secret = ResourceUtils.getString("oppo_push_app_secret", oppo_app_secret);
            vivo_app_id = ResourceUtils.getString("vivo_app_id", vivo_app_id);
            // The field vivo_app_key is filled from the key vivo_api_key, the same key the JSON
            // path uses below.
            vivo_app_key = ResourceUtils.getString("vivo_api_key", vivo_app_key);
        }

        /**
         * Uses the same keys as parse, so one naming scheme serves both sources.
         */
        private static void parseFromThirdConfig() {
            JSONObject jsonObject = ThirdParamsConfigManager.jsonObject;
            isOpenDebug = jsonObject.optBoolean("lg_push_debug_switch", false);
            hw_app_id = jsonObject.optString("huawei_appId", hw_app_id);
            hw_app_key = jsonObject.optString("huawei_app_key", hw_app_key);
            umeng_app_key = jsonObject.optString("umeng_app_key", umeng_app_key);
            umeng_message_secret = jsonObject.optString("umeng_message_secret", umeng_message_secret);
            xm_app_id = jsonObject.optString("xiaomi_push_app_id", xm_app_id);
            xm_app_key = jsonObject.optString("xiaomi_push_app_key", xm_app_key);

            mz_app_id = jsonObject.optString("meizu_push_app_id", mz_app_id);
            mz_app_key = jsonObject.optString("meizu_push_app_key", mz_app_key);
            oppo_app_key = jsonObject.optString("oppo_push_app_key", oppo_app_key);
            oppo_app_secret = jsonObject.optString("oppo_push_app_secret", oppo_app_secret);

            vivo_app_id = jsonObject.optString("vivo_app_id", vivo_app_id);
            vivo_app_key = jsonObject.optString("vivo_api_key", vivo_app_key);
        }

        public static boolean isDebug() {
            return isOpenDebug;
        }

        public static String getHw_app_id() {
            return hw_app_id;
        }

        public static String getHw_app_key() {
            return hw_app_key;
        }

        public static String getUmeng_app_key() {
            return umeng_app_key;
        }

        public static String getUmeng_message_secret() {
            return umeng_message_secret;
        }

        public static String getXm_app_id() {
            return xm_app_id;
        }

        public static String getXm_app_key() {
            return xm_app_key;
        }

        public static String getMz_app_id() {
            return mz_app_id;
        }

        public static String getMz_app_key() {
            return mz_app_key;
        }

        public static String getOppo_app_secret() {
            return oppo_app_secret;
        }

        public static String getOppo_app_key() {
            return oppo_app_key;
        }

        public static String getVivo_app_id() {
            return vivo_app_id;
        }

        public static String getVivo_app_key() {
            return vivo_app_key;
        }
    }

    /**
     * Ad 模块配置
     */
    public static final class AdConfig{
        private static String clientBiddingConfig;// 客户端竞价配置

        /**
         * Not called by init. A caller passes a response that has an ad_config object. A null
         * argument, or a missing or non-object ad_config, returns without changing the cached or
         * stored value.
         */
        public static void parse(JSONObject jsonObject) {
            if (jsonObject == null) return;
            JSONObject adConfig = jsonObject.optJSONObject("ad_config");
            if (adConfig==null) return;
            parseClientBiddingConfig(adConfig);
        }

        /**
         * Only a JSON object under bidding_conf is accepted; any other type is ignored.
         */
        private static void parseClientBiddingConfig(JSONObject adConfig){
            JSONObject bidding_conf = adConfig.optJSONObject("bidding_conf");
            if (bidding_conf!=null) {
                // Keeps the serialized object in memory and writes it to preferences. A later
                // process can then recover it through getClientBiddingConfig before parse runs
                // again.
                clientBiddingConfig = bidding_conf.toString();
                getSp().put("CBConfig", clientBiddingConfig);
            }
        }

        public static String getClientBiddingConfig() {
            // Null only until the first parse or read. The preference read then returns "" if
            // nothing was stored. That "" is kept in the field, so later calls skip the
            // preferences until parse stores a new object.
            if (clientBiddingConfig==null){
                LogUtils.log(TAG,"ClientBidingAD getClientBiddingConfig from cache");
                clientBiddingConfig = getSp().getString("CBConfig","");
            }
            return clientBiddingConfig;
        }

        private static SPUtils getSp() {
            // Named preference store shared by the write in parseClientBiddingConfig and the read
            // in getClientBiddingConfig. Both must use the same name and the key CBConfig.
            return SPUtils.getInstance("lg_ad_config_client_bidding");
        }
    }

    /**
     * Danjuan模块配置
     */
    public static final class DanJuanConfig{
        private static boolean mDanJuanFloatBallSwitch;// 悬浮球开关

        public static boolean isOpenFloatBall() {
            return mDanJuanFloatBallSwitch;
        }

    }
}
