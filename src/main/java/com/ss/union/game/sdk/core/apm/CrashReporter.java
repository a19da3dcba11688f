/*
 * Owns two crash monitors, one for the host app and one for this SDK, and routes custom errors and
 * tags to them. init creates both once and applies the caller's tags and any tags buffered by
 * addTag before init. Both init and addTag are synchronized on the class, so a tag is either
 * buffered and replayed by init or applied directly afterwards. The report methods do nothing
 * until init has created the relevant monitor.
 */
package com.ss.union.game.sdk.core.apm;

import android.content.Context;
import android.text.TextUtils;

import com.apm.insight.MonitorCrash;
import com.ss.union.game.sdk.common.util.DeviceUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class CrashReporter {
    /**
     * Holds tags added before init. init replays them, but nothing shown here removes them
     * afterwards.
     */
    private static Map<String, String> pendingTags = new HashMap<>();
    private static boolean initialized = false;
    private static MonitorCrash crashMonitor;
    private static MonitorCrash sdkMonitor;

    public synchronized static void init(Context context, String appId, String sdkAid, int sdkVersionCode, String sdkVersionName, String channel, Map<String, String> tags) {
        // The block runs again if either monitor is still null, even when the initialized flag is
        // already set.
        if (!initialized || crashMonitor == null || sdkMonitor == null) {
            initialized = true;
            // The app monitor is keyed by the host app id and the host's own version from
            // DeviceUtils. The SDK monitor below uses the SDK version values passed in by the
            // caller.
            crashMonitor = MonitorCrash.init(context.getApplicationContext(), appId, DeviceUtils.getVersionCode(), DeviceUtils.getVersionName());
            if (crashMonitor != null && crashMonitor.config() != null) {
                crashMonitor.config().setChannel(channel);
            }
            sdkMonitor = MonitorCrash.initSDK(context.getApplicationContext(), sdkAid, sdkVersionCode, sdkVersionName, sdkPackageName);
            sdkMonitor.addTags("host_appid", appId);
            sdkMonitor.config().setChannel(channel);
            if (tags != null && tags.size() > 0) {
                for (String tag : tags.keySet()) {
                    // As above, a null crashMonitor is skipped; the SDK monitor still gets the tag.
                    if (crashMonitor != null) {
                        crashMonitor.addTags(tag, tags.get(tag));
                    }
                    sdkMonitor.addTags(tag, tags.get(tag));
                }
            }
            // Buffered tags are applied after the caller's tags, so on a duplicate key the value
            // from addTag wins.
            if (pendingTags != null && pendingTags.size() > 0) {
                for (Map.Entry<String, String> entry : pendingTags.entrySet()) {
                    if (crashMonitor != null) {
                        crashMonitor.addTags(entry.getKey(), entry.getValue());
                    }
                    sdkMonitor.addTags(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    static final String sdkPackageName = "com.ss.union.game.sdk";


    private static void reportCrash(String type, String msg, Throwable throwable) {
        if (crashMonitor == null) {
            return;
        }
        crashMonitor.reportCustomErr(type, msg, throwable);
    }

    private static void reportSdkCrash(String type, String msg, Throwable throwable) {
        if (sdkMonitor == null) {
            return;
        }
        sdkMonitor.reportCustomErr(type, msg, throwable);
    }

    /**
     * Empty or null messages are dropped. The message becomes the exception text and type is
     * passed as the message argument. A message containing the SDK package name, such as a stack
     * trace through com.ss.union.game.sdk, is also sent to the SDK monitor.
     */
    public static void reportCustomError(String type, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            reportCrash("customCrash", type, new RuntimeException(msg));
            if (msg.contains(sdkPackageName)) {
                reportSdkCrash("customCrash", type, new RuntimeException(msg));
            }
        }
    }

    /**
     * Unlike reportCustomError, a throwable is reported only to the host app monitor.
     */
    public static void reportCustomThrowable(String type, Throwable throwable) {
        if (throwable == null || TextUtils.isEmpty(type)) {
            LogUtils.log("throwable is null or type is null...");
            return;
        }
        reportCrash("customCrash", type, throwable);
    }

    /**
     * Before both monitors exist, the tag is buffered. After that it goes to both monitors
     * immediately.
     */
    public static synchronized void addTag(String key, String value) {
        if (!initialized || crashMonitor == null || sdkMonitor == null) {
            //如果没有初始化 先记录一下
            pendingTags.put(key, value);
            return;
        }
        sdkMonitor.addTags(key, value);
        crashMonitor.addTags(key, value);
    }
}
