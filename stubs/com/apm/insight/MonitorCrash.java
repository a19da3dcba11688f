/*
 * Stand-in for com.apm.insight.MonitorCrash, the crash monitor, which is not part of this project.
 * Each monitor keeps its app id, version, channel and tags, and writes custom errors to the log
 * (android.util.Log) instead of uploading them.
 */
package com.apm.insight;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MonitorCrash {
    /** A monitor's settings. */
    public static final class Config {
        private volatile String channel;

        public Config setChannel(String channel) {
            this.channel = channel;
            return this;
        }
    }

    private static final String TAG = "MonitorCrash";
    private final String name;
    private final Config config = new Config();
    private final Map<String, String> tags = Collections.synchronizedMap(new LinkedHashMap<>());

    private MonitorCrash(String name) {
        this.name = name;
    }

    /** The monitor of the app itself. */
    public static MonitorCrash init(Context context, String appId, long versionCode, String versionName) {
        return new MonitorCrash("app " + appId + " " + context.getPackageName() + " " + versionName + " (" + versionCode + ")");
    }

    /** The monitor of an SDK inside the app, known by its package name. */
    public static MonitorCrash initSDK(Context context, String aid, int versionCode, String versionName, String packageName) {
        return new MonitorCrash("sdk " + aid + " " + packageName + " " + versionName + " (" + versionCode + ")");
    }

    public Config config() {
        return config;
    }

    public void addTags(String key, String value) {
        tags.put(key, value);
    }

    public void reportCustomErr(String type, String msg, Throwable throwable) {
        Log.e(TAG, "[" + type + "] " + msg + " | " + name + ", channel " + config.channel + ", tags " + tags, throwable);
    }
}
