/*
 * Holds the behaviour-check config: it reads the last server copy from shared preferences, or an
 * empty default, and fetches a fresh copy at most once per stored time window. getBehaviorConfig
 * sets the static config from the stored copy and then starts a fetch. A successful fetch only
 * writes the new data to preferences, so it takes effect at the next getBehaviorConfig call. The
 * fetching flag stops overlapping requests, and the saved next-fetch time gates them by date.
 * registerListener ties this to the app lifecycle: going to the foreground loads and flushes logs
 * and fetches, and going to the background saves logs.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.config;

import android.app.Activity;
import android.text.TextUtils;

import com.ss.union.game.sdk.ad.SdkBuildConfig;
import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.DeviceUtils;
import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.log.BehaviorLogUploader;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class BehaviorConfigService {

    //配置SP名称
    private static final String PREFS_NAME = "SP_NAME_BEHAVIOR_CONFIG";
    //存储配置key
    private static final String CONFIG_KEY = "SP_KEY_BEHAVIOR_CONFIG";
    //存储下一次可拉取时间key
    private static final String NEXT_FETCH_TIME_KEY = "SP_KEY_BEHAVIOR_CONFIG_NEXT_ENABLE_FETCH_TIME";
    //配置地址
    private final static String CONFIG_URL = "https://api.game-sdk.example/client/tools/behavior/config";
    //拉取配置标识
    private static boolean fetching;
    //配置
    public static BehaviorConfig config;

    /**
     * Debug apps never upload; otherwise config decides, so getBehaviorConfig must have set config
     * first.
     */
    public static boolean enableAdGrowUpload() {
        if (ConfigManager.AppConfig.isDebug()) {
            return false;
        }
        return config.enableAdGrowUpload();
    }

    // 注册应用前后台监听
    public static void registerListener() {
        ActivityUtils.registerForegroundListener(new ActivityUtils.ForegroundListener() {
            @Override
            public void onForeground(Activity activity) {
                // Saved logs are loaded before the flush so logs kept while in the background are
                // included. The flush runs before the fetch, so the fetch window is still open for
                // moving normal logs.
                BehaviorLogUploader.loadSavedLogs();
                BehaviorLogUploader.flushLogs();
                BehaviorConfigService.fetchConfig();
            }

            @Override
            public void onBackground() {
                BehaviorLogUploader.saveLogs();
            }
        });
    }

    /**
     * 职责: 获取行为配置
     *
     * @return 行为检测配置
     */
    public static BehaviorConfig getBehaviorConfig() {
        //读取配置
        config = readCachedConfig();
        // Null when nothing is stored or the stored text is not valid JSON; the fetch below runs
        // in either case.
        if (config == null) {
            //如果为空 则使用默认配置
            config = defaultConfig();
        }
        //开始拉取配置
        fetchConfig();
        return config;
    }

    /**
     * 清除本地缓存的配置
     */
    public static void resetBehaviorConfig() {
        // Removes only the stored config; the next-fetch time stays, so no new fetch starts before
        // that time.
        SPUtils.getInstance(PREFS_NAME).remove(CONFIG_KEY, true);

    }

    /**
     * 职责: 是否可继续请求
     *
     * @return true 可继续请求
     */
    public static boolean enableFetchBehaviorConfig() {
        // True once the current time reaches the stored time; e.g. a stored 23:59:59 plus
        // resetTime 3600 s reopens fetching at 00:59:59 the next day.
        return System.currentTimeMillis() - getNextFetchTime() >= 0;
    }

    /**
     * 职责: 获取本地配置
     */
    private static BehaviorConfig readCachedConfig() {
        String configStr = SPUtils.getInstance(PREFS_NAME).getString(CONFIG_KEY);
        if (TextUtils.isEmpty(configStr)) {
            return null;
        }
        BehaviorConfig ret = null;
        try {
            ret = new BehaviorConfig(new JSONObject(configStr));
        } catch (JSONException e) {
            // A parse failure returns null, so the caller uses the default config.
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 职责: 保存下一次可拉取时间，让配置隔天重新拉取
     */
    private static void saveNextFetchTime() {
        // Takes the end of today in local time, then adds config.resetTime seconds.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year, month, day, 23, 59, 59);
        // Example: with resetTime 600, the next fetch is allowed from 00:09:59 tomorrow.
        long nextFetchTime = calendar.getTime().getTime() + config.resetTime * 1000L;
        SPUtils.getInstance(PREFS_NAME).put(NEXT_FETCH_TIME_KEY, nextFetchTime);
    }

    /**
     * 职责: 获取下一次可拉取时间，如果不大于当前时间表明可以继续拉取
     *
     * @return 可拉取时间
     */
    private static long getNextFetchTime() {
        return SPUtils.getInstance(PREFS_NAME).getLong(NEXT_FETCH_TIME_KEY);
    }

    /**
     * 职责: 拉取最新的配置
     */
    private static void fetchConfig() {
        // Checks the date gate first, then the in-flight flag.
        if (!enableFetchBehaviorConfig()) {
            return;
        }
        if (fetching) {
            return;
        }
        // Set before sending and cleared in both callbacks.
        fetching = true;
        ACoreRequestPost net = CoreNetClient.post(CONFIG_URL);
        net.param("devicePlatform", "android");
        net.param("package", ConfigManager.PackageConfig.getPackageName());
        net.param("appName", ConfigManager.AppConfig.appName());
        net.param("sdkVersion", SdkBuildConfig.VERSION_NAME);
        net.param("appVersion", DeviceUtils.getVersionName());
        net.json(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
            @Override
            public void onNetError(ICoreNetRequest<ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                handleError(((ACoreRequestPost) request), response);
            }

            @Override
            public void onNetSuccess(ICoreNetRequest<ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                handleSuccess(((ACoreRequestPost) request), response);
            }

            // The next-fetch time is not saved on error, so the next foreground tries again.
            protected void handleError(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                super.onNetError(request, response);
                fetching = false;
            }

            protected void handleSuccess(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                super.onNetSuccess(request, response);
                fetching = false;
                // Saved on any success, even one with an empty body, which closes the window until
                // the next reset time.
                saveNextFetchTime();
                if (TextUtils.isEmpty(response.httpBody)) {
                    return;
                }

                try {
                    JSONObject json = new JSONObject(response.httpBody);
                    // getJSONObject throws when "data" is missing or not an object; the catch then
                    // leaves the stored config unchanged.
                    JSONObject data = json.getJSONObject("data");
                    String data_str = data.toString();
                    if (!TextUtils.isEmpty(data_str)) {
                        // Only the stored copy is replaced; the in-memory config keeps its current
                        // value.
                        SPUtils.getInstance(PREFS_NAME).put(CONFIG_KEY, data_str);
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        });
    }

    /**
     * 职责: 获取默认配置
     */
    private static BehaviorConfig defaultConfig() {
        // Built from an empty JSON object, so every value comes from how BehaviorConfig treats
        // missing keys.
        return new BehaviorConfig(new JSONObject());
    }

}
