/*
 * Builds the map of common parameters that ApmInitializer attaches as crash tags. Platform name
 * and version are read by reflection from a class named by a string, falling back to fixed
 * defaults. The app ids, running environment and server environment come from config helpers, and
 * the uid is added only when one is stored. A map returned by the class's static param method is
 * merged in last.
 */
package com.ss.union.game.sdk.core.base.utils;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.reflect.Reflect;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.uid.LGUidDataUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 拓展一些自定义信息，用来透传并打印到日志
 * <p>
 */
public class LGSDKParam {
    private static final String KEY_SDK_PLATFORM_KEY = "lg_sdk_real_platform";//原始上报平台参数
    private static final String KEY_SDK_PLATFORM_VERSION_KEY = "lg_sdk_real_platform_version";//原始上报平台参数
    private static final String KEY_SDK_PLATFORM_APPLOG_ID = "lg_sdk_platform_aid";//原始上报平台参数
    private static final String KEY_SDK_PLATFORM_OHAYOO_ID = "lg_sdk_platform_vid";//原始上报平台参数
    public static final String KEY_SDK_PLATFORM_UID = "lg_sdk_platform_uid";//lg uid
    private static final String KEY_SDK_PLATFORM_RUNNING_ENV = "lg_sdk_platform_running_env";//当前运行环境
    private static final String KEY_SDK_PLATFORM_SERVER_ENV = "lg_sdk_platform_server_env";//请求的服务器环境


    /**
     * Calls the static method platform on the class by reflection. Any exception, a null result or
     * an empty string falls back to "Ohayoo_SDK".
     */
    private static String sdkPlatform() {
        try {
            Object result = Reflect.onClass("com.ss.union.game.sdk.common.platform.a")
                    .call("platform").get();
            if (null != result && !TextUtils.isEmpty((String) result)) {
                return (String) result;
            }
        } catch (Throwable ignored) {
        }
        return "Ohayoo_SDK";
    }

    /**
     * Same reflection pattern as sdkPlatform, calling version, with "3031" as the fallback.
     */
    private static String sdkVersion() {
        try {
            Object result = Reflect.onClass("com.ss.union.game.sdk.common.platform.a")
                    .call("version").get();
            if (null != result && !TextUtils.isEmpty((String) result)) {
                return (String) result;
            }
        } catch (Throwable ignored) {
        }
        return "3031";
    }

    /**
     * A fresh map is built on every call, so callers may modify the result freely.
     */
    public static Map<String, String> commonParam() {
        Map<String, String> map = new HashMap<>();
        //外厂sdk平台
        map.put(KEY_SDK_PLATFORM_KEY, sdkPlatform());
        //外厂sdk版本
        map.put(KEY_SDK_PLATFORM_VERSION_KEY, sdkVersion());
        //外厂appId
        map.put(KEY_SDK_PLATFORM_APPLOG_ID, AppIdManager.apAppID());
        //ohayooId
        map.put(KEY_SDK_PLATFORM_OHAYOO_ID, AppIdManager.lgAppID());
        //虚拟版运行环境
        map.put(KEY_SDK_PLATFORM_RUNNING_ENV, DanJuanUtils.isRunningDanJuanVirtual()? "VIRTUAL" : "DEVICE");
        //获取使用的服务器环境
        map.put(KEY_SDK_PLATFORM_SERVER_ENV, LGUris.getServerEnv());

        //lgUid, 如果有的话就拿
        Long uid = LGUidDataUtil.getUidFromSp();
        // The uid key is present only when a uid is stored, so the map's size varies between
        // calls.
        if (null != uid) {
            map.put(KEY_SDK_PLATFORM_UID, uid + "");
        }

        // Entries from the reflected param map are put last and override any built-in key with the
        // same name. A reflection failure leaves the built-in entries unchanged.
        try {
            Object result = Reflect.onClass("com.ss.union.game.sdk.common.platform.a")
                    .call("param").get();
            if (null != result) {
                Map<String, String> data = (Map<String, String>) result;
                if (data.size() > 0) {
                    for (Map.Entry<String, String> entry : data.entrySet()) {
                        if (null != entry) {
                            map.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return map;
    }
}
