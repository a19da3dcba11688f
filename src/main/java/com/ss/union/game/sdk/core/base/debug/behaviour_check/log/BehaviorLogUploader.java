/*
 * Collects error-level behaviour logs as JSON and uploads them in batches. Each log goes into one
 * of two in-memory lists, chosen by its error's realTimeUpload flag. Real-time logs are sent once
 * their count reaches the configured limit, or when a countdown of the configured minutes ends.
 * Normal logs wait until the config fetch window is open, then join the real-time list. A send
 * moves the batch into pendingUpload; an error puts it back, and a success with a body clears it
 * and checks again. saveLogs and loadSavedLogs keep both lists in shared preferences across
 * background and foreground.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.log;

import android.content.Context;
import android.text.TextUtils;

import com.ss.union.game.sdk.ad.SdkBuildConfig;
import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.CountDownUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.config.BehaviorConfigService;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BehaviorLogUploader {

    private static final String UPLOAD_URL = "https://api.game-sdk.example/client/tools/behavior/logupload";
    //用于缓存的存储文件名
    private static final String LOGS_PREFS_NAME = "SP_NAME_BEHAVIOR_LOGS";
    //实时上报缓存Key
    private static final String REALTIME_LOGS_KEY = "SP_KEY_BEHAVIOR_REALTIMELOGS";
    //非实时上报缓存Key
    private static final String NORMAL_LOGS_KEY = "SP_KEY_BEHAVIOR_NORMALTIMELOGS";

    //实时上报日志
    private static List<JSONObject> realTimeLogs = new ArrayList<>();
    //非实时上报日志
    private static List<JSONObject> normalLogs = new ArrayList<>();
    //等待上报
    private static List<JSONObject> pendingUpload = new ArrayList<>();
    //上报计时器
    private static CountDownUtils.ITimer uploadTimer;
    //正在上报
    private static boolean uploading;
    //强制上报
    private static boolean forceUpload;

    /**
     * Same as the foreground path, without the config fetch.
     */
    public static void resume() {
        loadSavedLogs();
        flushLogs();
    }

    /**
     * Empty lists are not written, so an older saved copy under the same key stays. The saved
     * logs leave memory, so the next load brings each of them back once.
     */
    public static void saveLogs() {
        if (realTimeLogs.size() > 0) {
            // ArrayList.toString joins each JSONObject's JSON text, e.g. two logs give "[{...},
            // {...}]", which the load methods parse back as a JSONArray.
            SPUtils.getInstance(LOGS_PREFS_NAME).put(REALTIME_LOGS_KEY, realTimeLogs.toString());
            realTimeLogs.clear();
        }
        if (normalLogs.size() > 0) {
            SPUtils.getInstance(LOGS_PREFS_NAME).put(NORMAL_LOGS_KEY, normalLogs.toString());
            normalLogs.clear();
        }
    }

    public static void loadSavedLogs() {
        loadRealTimeLogs();
        loadNormalLogs();
    }

    private static void loadRealTimeLogs() {
        //读取实时上报日志
        try {
            String str = SPUtils.getInstance(LOGS_PREFS_NAME).getString(REALTIME_LOGS_KEY);
            // Stored entries are appended to what is already in memory. The key is removed after
            // reading so the same logs are not loaded twice.
            if (!str.isEmpty()) {
                JSONArray logs = new JSONArray(str);
                for (int i = 0; i < logs.length(); ++i) {
                    realTimeLogs.add(logs.getJSONObject(i));
                }
                SPUtils.getInstance(LOGS_PREFS_NAME).remove(REALTIME_LOGS_KEY);
            }
        } catch (JSONException e) {
            // Unreadable real-time data is dropped; unreadable normal data stays stored and is
            // tried again at the next load.
            SPUtils.getInstance(LOGS_PREFS_NAME).remove(REALTIME_LOGS_KEY);
        }
    }

    private static void loadNormalLogs() {
        try {
            String str = SPUtils.getInstance(LOGS_PREFS_NAME).getString(NORMAL_LOGS_KEY);
            if (!str.isEmpty()) {
                JSONArray logs = new JSONArray(str);
                for (int i = 0; i < logs.length(); ++i) {
                    normalLogs.add(logs.getJSONObject(i));
                }
                SPUtils.getInstance(LOGS_PREFS_NAME).remove(NORMAL_LOGS_KEY);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void flushLogs() {
        //将非实时日志添加到实时日志中
        moveNormalToRealTime();
        //上报
        uploadIfNeeded();
    }

    /**
     * Uses the same gate as the config fetch. Because the foreground path flushes before fetching,
     * normal logs go out on the first flush after the stored time passes.
     */
    private static void moveNormalToRealTime() {
        if (!BehaviorConfigService.enableFetchBehaviorConfig()) {
            return;
        }
        // Also pulls in normal logs still held in preferences, so they are merged too.
        loadNormalLogs();
        realTimeLogs.addAll(normalLogs);
        normalLogs.clear();
    }

    private static void uploadIfNeeded() {
        if (realTimeLogs.size() <= 0) {
            //没有数据需要上报
            return;
        }
        if (realTimeLogs.size() > 0) {
            //有数据 启动定时器
            if (uploadTimer == null) {
                startTimer();
            }
        }

        // Example: with a limit of 10, nine logs wait and the tenth triggers a send; a finished
        // timer sets forceUpload so a smaller batch goes out.
        if (realTimeLogs.size() < BehaviorConfigService.config.realTimeUploadMaxLimit && !forceUpload) {
            //数据条数小于最大限制 不必紧急上报
            return;
        }
        // Logs and forceUpload stay as they are, so the success callback's recheck sends them.
        if (uploading) {
            //已经在执行上报队列了，就等待下次触发
            return;
        }
        pendingUpload.addAll(realTimeLogs);
        realTimeLogs.clear();
        forceUpload = false;
        // The timer is non-null here because the block above starts one when it is missing.
        cancelTimer();
        doUpload();
    }

    private static void doUpload() {
        if (uploading) {
            return;
        }
        // If building the body throws, for instance on the package lookup, the method returns with
        // the batch still in pendingUpload and uploading still false.
        ACoreRequestPost net = CoreNetClient.post(UPLOAD_URL);
        try {
            JSONObject body = new JSONObject();
            body.put("devicePlatform", "android");
            body.put("package", ConfigManager.PackageConfig.getPackageName());
            body.put("appName", ConfigManager.AppConfig.appName());
            body.put("channel", ConfigManager.AppConfig.appChannel());
            body.put("sdkVersion", SdkBuildConfig.VERSION_NAME);
            Context context = GlobalApplicationUtils.getContext();
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            body.put("appVersion", versionName);
            JSONArray dataArr = new JSONArray();
            int dataLen = pendingUpload.size();
            for (int i = 0; i < dataLen; i++) {
                dataArr.put(pendingUpload.get(i));
            }
            body.put("data", dataArr);
            net.upJson(body);
        } catch (Exception e) {
            return;
        }

        // Set only once the body is built, so a build failure never leaves the flag on.
        uploading = true;
        net.json(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
            @Override
            public void onNetError(ICoreNetRequest<ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                handleError(((ACoreRequestPost) request), response);
            }

            @Override
            public void onNetSuccess(ICoreNetRequest<ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                handleSuccess(((ACoreRequestPost) request), response);
            }

            protected void handleError(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                super.onNetError(request, response);
                uploading = false;
                // The failed batch goes back after any logs added during the request; it is
                // retried only at the next trigger.
                realTimeLogs.addAll(pendingUpload);
                pendingUpload.clear();
            }

            protected void handleSuccess(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                super.onNetSuccess(request, response);
                uploading = false;
                if (TextUtils.isEmpty(response.httpBody)) {
                    return;
                }
                // Clears the sent batch, then sends logs collected meanwhile if the limit or
                // forceUpload allows.
                pendingUpload.clear();
                uploadIfNeeded();
            }
        });
    }

    /**
     * Only ERROR-level logs that carry an error are kept; realTimeUpload picks the list.
     */
    public static void addError(BehaviourLog log) {
        if (log.level != BehaviourLog.BehaviourLevel.ERROR) {
            // 注意只记录错误日志
            return;
        }
        if (log.error == null) {
            return;
        }
        if (log.error.realTimeUpload) {
            addRealTimeError(log);
        } else {
            addNormalError(log);
        }
    }

    private static void addRealTimeError(BehaviourLog log) {

        LogCoreUtils.logBehaviorCheckRelease("添加实时上报错误日志");
        // The first log in an empty list starts the timer, so the interval runs from the oldest
        // unsent log.
        if (realTimeLogs.size() == 0) {
            //开始计算上报间隔
            startTimer();
        }
        JSONObject logJson = buildLogJson(log);
        // A log that fails to build, such as one whose code is not numeric, is dropped.
        if (logJson != null) {
            realTimeLogs.add(logJson);
            uploadIfNeeded();
        }
    }

    private static void addNormalError(BehaviourLog log) {
        LogCoreUtils.logBehaviorCheckRelease("添加非实时上报错误日志");
        JSONObject logJson = buildLogJson(log);
        if (logJson != null) {
            // Normal logs never trigger a send here; they leave only through flushLogs.
            normalLogs.add(logJson);
        }
    }

    private static JSONObject buildLogJson(BehaviourLog log) {
        try {
            JSONObject logJson = new JSONObject();
            logJson.put("clientDateTimestamp", Long.toString(log.timestamp));
            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
            // Milliseconds follow a colon rather than a dot.
            logJson.put("clientDateTime", ft.format(log.timestamp));
            logJson.put("businessModule", log.module.moduleName);
            logJson.put("eventType", log.error.type);
            // The error code must parse as an int, or the whole log is discarded.
            logJson.put("errorCode", Integer.parseInt(log.error.code));
            logJson.put("errorMsg", log.error.detail);
            // Map.toString form, e.g. {k=v}, not JSON.
            logJson.put("extra", log.error.extras.toString());
            return logJson;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The countdown is realTimeUplaodMaxInterval minutes in seconds, ticking each second; e.g. 5
     * gives 300 s. uploadTimer stays set after the countdown finishes and is cleared only by
     * cancelTimer in the send path.
     */
    private static void startTimer() {
        if (uploadTimer != null) {
            return;
        }
        (uploadTimer = CountDownUtils.createTimer(BehaviorConfigService.config.realTimeUplaodMaxInterval * 60, 1, TimeUnit.SECONDS, new CountDownUtils.OnCountDownTimerListener() {
            @Override
            public void onTick(long leftTimeInSeconds) {

            }

            @Override
            public void onFinish() {
                forceUpload = true;
                uploadIfNeeded();
            }
        })).start();
    }

    /**
     * Requires a started timer; callers reach it only after one exists.
     */
    private static void cancelTimer() {
        uploadTimer.cancel();
        uploadTimer = null;
    }
}
