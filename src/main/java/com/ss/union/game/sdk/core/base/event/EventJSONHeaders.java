/*
 * Keeps one process-wide JSON object of common event header fields: package and OS data, device
 * details, app and SDK versions, plus ids and user data pushed in later through the update
 * methods. init fills in the package info first and fails outright if that step throws. It adds
 * device info only once LGSDKCore reports a successful init, then adds app info. It counts as
 * successful only if bd_did and install_id are already present, so updateDid and updateIid must
 * run before init for it to return true. getJSONObject hands callers the live object, so later
 * updates are visible to anyone holding it, for example when the diversion page's bridge builds a
 * reply.
 */
package com.ss.union.game.sdk.core.base.event;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ss.union.game.sdk.ad.SdkBuildConfig;
import com.ss.union.game.sdk.common.util.AppUtils;
import com.ss.union.game.sdk.common.util.DigestUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.NetworkUtils;
import com.ss.union.game.sdk.common.util.RomUtils;
import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.common.util.StringUtils;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.constant.LGUris;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class EventJSONHeaders {

    private static final String TIMEZONE = "timezone";
    private static final String ACCESS = "access";
    private static final String OS = "os";
    private static final String OS_VERSION = "os_version";
    private static final String OS_API = "os_api";
    private static final String ROM = "rom";
    private static final String DEVICE_MODEL = "device_model";
    private static final String LANGUAGE = "language";
    private static final String RESOLUTION = "resolution";
    private static final String BUILD_SERIAL = "build_serial";
    private static final String DISPLAY_DENSITY = "display_density";
    private static final String DENSITY_DPI = "density_dpi";
    /**
     * Header key under which prepareDeviceInfo stores the MAC value, after resolving it against
     * the cached copy.
     */
    private static final String MAC_ADDR = "mc";
    private static final String CARRIER = "carrier";
    private static final String SIG_HASH = "sig_hash";
    private static final String ENVIRONMENT = "environment";

    private static final String OPEN_ID = "open_id";
    private static final String IS_ADULT = "is_adult";
    private static final String ACCOUNT_TYPE = "account_type";

    private static final String DEVICE_BRAND = "device_brand";
    private static final String UDID = "udid";
    private static final String OPEN_UDID = "openudid";
    private static final String CLIENT_UDID = "clientudid";
    private static final String INSTALL_ID = "install_id";
    private static final String BD_DID = "bd_did";
    private static final String OAID = "oaid";
    @Deprecated
    private static final String AID = "aid";

    private static final String LOCAL_APP_ID = "local_app_id";
    private static final String SDK_VERSION_CODE = "sdk_version";
    private static final String SDK_VERSION_NAME = "sdk_version_name";

    private static final String SDK_TYPE = "sdk_type";
    private static final String AD_SDK_VERSION = "ad_sdk_version";
    private static final String DY_VERSION = "dy_version";
    private static final String TT_VERSION = "tt_version";
    private static final String APPLOG_VERSION = "applog_version";
    private static final String ONLINE_APP_ID = "online_appid";

    private static final String PACKAGE_NAME = "package";
    private static final String CHANNEL = "channel";
    private static final String DISPLAY_NAME = "display_name";
    private static final String APP_VERSION = "app_version";
    private static final String VERSION_CODE = "version_code";


    /**
     * The single shared header map. It is assigned only here, so volatile just guarantees that the
     * reference is visible; every writer mutates this same object.
     */
    private volatile JSONObject headers = new JSONObject();

    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static EventJSONHeaders INSTANCE = new EventJSONHeaders();

    public static EventJSONHeaders getInstance() {
        return INSTANCE;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    /**
     * Written only by init; it stays false until some init call finds both required ids.
     */
    private volatile boolean initSuccess = false;

    public boolean init() {
        Context context = GlobalApplicationUtils.getContext();
        // On failure, init returns before any device or app info is added, and initSuccess keeps
        // its previous value.
        if (!fillPackageInfo(headers, context)) {
            HeaderLogger.error("header初始化，请求必要的版本号信息失败", null);
            return false;
        }
        // Device fields are added only when core SDK init has succeeded. Otherwise they are
        // missing until a later init call runs after that point.
        if (LGSDKCore.isSdkInitSuccess()) {
            prepareDeviceInfo();
        }
        addAppInfo();

        initSuccess = hasRequiredIds();
        if (!initSuccess) {
            HeaderLogger.error("header初始化，请求必要参数did｜iid失败", null);
        } else {
            HeaderLogger.log("header初始化成功");
        }

        return initSuccess;
    }

    /**
     * Both ids must be non-empty; optString yields "" for an absent key, so a missing id counts
     * the same as an empty one.
     */
    private boolean hasRequiredIds() {
        return !TextUtils.isEmpty(headers.optString(BD_DID))
                && !TextUtils.isEmpty(headers.optString(INSTALL_ID));
    }


    private int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Buckets by the platform density constants: below 160 is ldpi, below 240 mdpi, below 320
     * hdpi, below 480 xhdpi, below 640 xxhdpi, and anything else xxxhdpi. For example, 420 dpi
     * gives xhdpi.
     */
    private String getDensityName(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (metrics.densityDpi < DisplayMetrics.DENSITY_MEDIUM) {
            return "ldpi";
        }
        if (metrics.densityDpi < DisplayMetrics.DENSITY_HIGH) {
            return "mdpi";
        }
        if (metrics.densityDpi < DisplayMetrics.DENSITY_XHIGH) {
            return "hdpi";
        }
        if (metrics.densityDpi < DisplayMetrics.DENSITY_XXHIGH) {
            return "xhdpi";
        }
        if (metrics.densityDpi < DisplayMetrics.DENSITY_XXXHIGH) {
            return "xxhdpi";
        }
        return "xxxhdpi";
    }


    /**
     * Fields are grouped into separate try blocks, so an exception skips only the rest of its own
     * block while the other groups are still written.
     */
    private void prepareDeviceInfo() {
        Context context = GlobalApplicationUtils.getContext();
        try {
            headers.put(OS_API, Build.VERSION.SDK_INT);
            headers.put(DEVICE_MODEL, Build.MODEL);
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            headers.put(DISPLAY_DENSITY, getDensityName(context));
            headers.put(DENSITY_DPI, displayMetrics.densityDpi);
            // Height comes first; for example, a 1080-wide portrait screen gives "2340x1080".
            headers.put(RESOLUTION, displayMetrics.heightPixels + "x" + displayMetrics.widthPixels);
            headers.put(DEVICE_BRAND, Build.BRAND.toLowerCase());
            headers.put(BUILD_SERIAL, Build.SERIAL);
        } catch (Exception ignore) {
            //ignore
        }

        try {
            String language = context.getResources().getConfiguration().locale.getLanguage();
            if (!StringUtils.isEmpty(language)) {
                headers.put(LANGUAGE, language);
            }

            String currentMcAddr = NetworkUtils.getMacAddress();
            // An empty MAC read falls back to the last stored value; a new non-empty read replaces
            // the stored one.
            String macAddr = resolveCachedValue(currentMcAddr, HeaderStatsStore.MAC_ADDR_KEY);
            if (!StringUtils.isEmpty(macAddr)) {
                headers.put(MAC_ADDR, macAddr);
            }


            // The raw offset ignores daylight saving, and integer division truncates toward zero.
            // For example, UTC+5:30 gives 19800000 / 3600000 = 5, and UTC-3:30 gives -3. The
            // result is then clamped to -12..12.
            int offset = TimeZone.getDefault().getRawOffset() / (1000 * 60 * 60);
            if (offset < -12) {
                offset = -12;
            }
            if (offset > 12) {
                offset = 12;
            }
            headers.put(TIMEZONE, offset);

            String access = NetworkUtils.getNetworkAccessType();
            if (access != null) {
                headers.put(ACCESS, access);
            }
        } catch (Exception ignore) {
            //ignore
        }

        String imei = null;
        String carrier = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context
                    .TELEPHONY_SERVICE);
            assert telephonyManager != null;
            // If this read throws, for instance without phone-state permission, imei stays null
            // and udid is never written.
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            HeaderLogger.log("failed to get imei: " + e.getMessage());
        }

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context
                    .TELEPHONY_SERVICE);
            assert telephonyManager != null;
            carrier = telephonyManager.getNetworkOperatorName();
        } catch (Exception e) {
            HeaderLogger.error("failed to getNetworkOperatorName: ", e);
        }

        // rom becomes "MIUI-" plus the incremental build string on Xiaomi devices, and just the
        // incremental string elsewhere.
        StringBuilder romFull = new StringBuilder();
        try {
            //noinspection ConstantConditions
            if (RomUtils.isXiaomi()) {
                romFull.append("MIUI-");
            }
            romFull.append(Build.VERSION.INCREMENTAL);
        } catch (Throwable ignored) {
        }


        // These lookups sit outside any try block, so an exception from them would leave
        // prepareDeviceInfo before the fields below are written.
        String openUdid = DeviceIdProvider.getOpenUdid(context);
        String clientUdid = DeviceIdProvider.getClientUdid(context);

        try {
            if (!StringUtils.isEmpty(imei)) {
                headers.put(UDID, imei);
            }
            if (!StringUtils.isEmpty(carrier)) {
                headers.put(CARRIER, carrier);
            }
            if (!StringUtils.isEmpty(clientUdid)) {
                headers.put(CLIENT_UDID, clientUdid);
            }
            if (!StringUtils.isEmpty(openUdid)) {
                headers.put(OPEN_UDID, openUdid);
            }
            if (!StringUtils.isEmpty(Build.BRAND)) {
                // The raw brand is stored under "brand", next to the lowercased copy already
                // stored under device_brand.
                headers.put("brand", Build.BRAND);
            }
            if (romFull.length() > 0) {
                headers.put(ROM, romFull.toString());
            }

        } catch (JSONException e) {
            HeaderLogger.error("prepareUDID exception: ", e);
        }
    }

    /**
     * Stores the MD5 hex of the first signing certificate. A missing package info, signature array
     * or entry returns without writing sig_hash.
     */
    private void addSignatureHash(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager
                    .GET_SIGNATURES);
            if (pi == null || pi.signatures == null || pi.signatures.length < 1) {
                return;
            }
            Signature signature = pi.signatures[0];
            if (signature == null) {
                return;
            }
            String signatureCode = DigestUtils.md5Hex(signature.toByteArray());
            if (signatureCode != null) {
                headers.put(SIG_HASH, signatureCode);
            }
        } catch (Exception e) {
            HeaderLogger.error("failed to get package signature: ", e);
        }
    }

    /**
     * Picks the current value unless it is empty. For example, current "" with cached "x" returns
     * "x"; current "y" with cached "x" saves "y" and returns it; current null with cached ""
     * returns "".
     */
    private String resolveCachedValue(String curValue, String statSpKey) {
        String cachedValue = HeaderStatsStore.loadStat(statSpKey);
        if (TextUtils.isEmpty(curValue) && !TextUtils.isEmpty(cachedValue)) {
            return cachedValue;
        }
        if (!TextUtils.isEmpty(curValue) && !TextUtils.equals(curValue, cachedValue)) {
            HeaderStatsStore.saveStat(statSpKey, curValue);
        }
        return curValue == null ? "" : curValue;
    }

    /**
     * 数据仓库，用以缓存上一次获取到的统计值
     */
    private static class HeaderStatsStore {
        /**
         * SharedPreferences file that keeps the last known values across launches.
         */
        private static final String STATS_SP_NAME = "lg_event_header_stats";
        private static final String MAC_ADDR_KEY = "mac_addr";

        private static void saveStat(String statKey, String value) {
            SPUtils.getInstance(STATS_SP_NAME).put(statKey, value);
        }

        private static String loadStat(String statKey) {
            return SPUtils.getInstance(STATS_SP_NAME).getString(statKey, "");
        }
    }


    /**
     * Runs on every init call, overwriting the earlier values for these keys.
     */
    private void addAppInfo() {
        Context context = GlobalApplicationUtils.getContext();
        try {
            headers.put(LOCAL_APP_ID, AppIdManager.lgAppID());
            headers.put(SDK_TYPE, "lg_sdk");
            headers.put(CHANNEL, ConfigManager.AppConfig.appChannel());
            headers.put(SDK_VERSION_CODE, SdkBuildConfig.VERSION_CODE);
            headers.put(SDK_VERSION_NAME, SdkBuildConfig.VERSION_NAME);
            headers.put(ENVIRONMENT, LGUris.isReleaseEnv() ? "production" : "sandbox");
            // Fixed version strings that are written unchanged into every header.
            headers.put(AD_SDK_VERSION, "4.6.1.8");
            headers.put(DY_VERSION, "0.0.1.3");
            headers.put(APPLOG_VERSION, "6.8.0-rc.2");

        } catch (JSONException e) {
            HeaderLogger.log("initAppInfo fail:", e);
        }

        //非调试模式下，upload sigHash
        if (!AppUtils.isDebug(context)) {
            addSignatureHash(context);
        }

    }

    /**
     * The package header comes from ConfigManager, while the PackageInfo lookup uses the context's
     * own package name. If an exception occurs after some puts, those fields stay in the map but
     * the method returns false.
     */
    private boolean fillPackageInfo(JSONObject headerJson, Context context) {
        boolean initSuccess = true;
        try {
            String packageName = context.getPackageName();
            String packageNameNew = ConfigManager.PackageConfig.getPackageName();
            headerJson.put(PACKAGE_NAME, packageNameNew);
            headerJson.put(OS, "Android");
            headerJson.put(OS_VERSION, Build.VERSION.RELEASE);
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            headerJson.put(APP_VERSION, packageInfo.versionName);
            headerJson.put(VERSION_CODE, packageInfo.versionCode);
            if (packageInfo.applicationInfo != null) {
                int labelRes = packageInfo.applicationInfo.labelRes;
                if (labelRes > 0) {
                    headerJson.put(DISPLAY_NAME, context.getString(labelRes));
                }
            }
        } catch (Exception e) {
            initSuccess = false;
            e.printStackTrace();
        }
        return initSuccess;
    }

    /**
     * With org.json, a null value removes the key, while a null key throws JSONException, which is
     * printed and otherwise ignored.
     */
    public void update(String key, String value) {
        try {
            headers.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * is_adult is stored as 1 or 0; updateDeviceAdultInfo writes the same key, so the later call
     * wins.
     */
    public void updateUserInfo(String openId, String accountType, boolean isAdult) {
        try {
            headers.put(OPEN_ID, openId);
            headers.put(ACCOUNT_TYPE, accountType);
            headers.put(IS_ADULT, isAdult ? 1 : 0);
        } catch (Exception ignore) {
        }
    }
    public void updateDeviceAdultInfo(boolean isAdult) {
        try {
            headers.put(IS_ADULT, isAdult ? 1 : 0);
        } catch (Exception ignore) {
        }
    }

    public void updateOaid(String oaid) {
        try {
            headers.put(OAID, oaid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void updateDid(String did) {
        try {
            headers.put(BD_DID, did);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void updateIid(String iid) {
        try {
            headers.put(INSTALL_ID, iid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static shortcut to update on the shared instance; it behaves the same, including key removal
     * on a null value.
     */
    public static void setUnityParam(String key, String value) {
        EventJSONHeaders.getInstance().update(key, value);
    }

    public void updateOnlineAppId(String onlineAppId) {
        try {
            headers.put(ONLINE_APP_ID, onlineAppId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live map rather than a copy, so callers see every later update and their own
     * changes affect all users.
     */
    public JSONObject getJSONObject() {
        return headers;
    }

    /**
     * Prefers the openudid already in the headers and falls back to DeviceIdProvider; the fallback
     * result is not written back into the headers.
     */
    public String getOpenUDID(Context context) {
        String openUdid = headers.optString(OPEN_UDID);
        if (!TextUtils.isEmpty(openUdid)) {
            return openUdid;
        }

        return DeviceIdProvider.getOpenUdid(context);
    }
}
