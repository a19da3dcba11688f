/*
 * Provides one static logging helper per SDK feature area, each fixing a tag string so output from
 * that area can be filtered by tag. All of them pass through to LogUtils except the log-retrieval
 * helper, which writes directly to android.util.Log.
 */
package com.ss.union.game.sdk.core.base.utils;

import android.util.Log;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

public class LogCoreUtils {

    /**
     * 通用core相关log
     */
    public static void log(String log) {
        // Prefixes every general core message with the tag "Core".
        LogUtils.log("Core", log);
    }


    /**
     * 初始化相关log
     */
    public static void logInit(String log) {
        // The tag pairs an English prefix with a non-ASCII label written as Unicode escapes. Most
        // helpers below follow the same pattern.
        LogUtils.log("Core_init \u521d\u59cb\u5316", log);
    }

    /**
     * 自检工具相关log
     */
    public static void logAutomaticDetection(String log) {
        LogUtils.log("Core_Automatic_Detection \u81ea\u68c0\u5de5\u5177", log);
    }

    /**
     * 服务开关配置相关log
     */
    public static void logServiceConfig(String log) {
        LogUtils.log("TAG_CORE_SERVICE_CONFIG \u670d\u52a1\u63a7\u5236\u5f00\u5173", log);
    }

    /**
     * 日志回捞相关log
     */
    public static void logBehaviorCheckRelease(String log) {
        // This is the one helper that bypasses LogUtils and writes to android.util.Log at debug
        // level, so any filtering LogUtils applies does not reach it.
        Log.d("Core_Behavior_Check_Release \u65e5\u5fd7\u56de\u635e", log);
    }

    /**
     * 抖音授权相关log
     */
    public static void logDyAuthorization(String log) {
        LogUtils.log("TAG_CORE_DY_AUTHORIZATION \u6296\u97f3\u6388\u6743", log);
    }

    /**
     * 浏览器相关log
     */
    public static void logBrowser(String log) {
        LogUtils.log("Devkit_browser \u6d4f\u89c8\u5668", log);
    }

    /**
     * 实名认证相关log
     */
    public static void logRealName(String log) {
        LogUtils.log("Devkit_real_name \u5b9e\u540d\u8ba4\u8bc1", log);
    }

    /**
     * 防沉迷相关log
     */
    public static void logAntiAddiction(String log) {
        LogUtils.log("Devkit_addiction \u9632\u6c89\u8ff7", log);
    }

    /**
     * 设备防沉迷相关log
     */
    public static void logDeviceAntiAddiction(String log) {
        LogUtils.log("Devkit_addiction_device \u8bbe\u5907\u9632\u6c89\u8ff7", log);
    }
    /**
     * 权限相关log
     */
    public static void logPermission(String log) {
        LogUtils.log("Devkit_permission \u6743\u9650", log);
    }

    /**
     * GM包相关Log
     */
    public static void logGmPackage(String log) {
        // The GM package tag has only the English prefix, with no escaped label.
        LogUtils.log("Devkit_Gm_Package", log);
    }

    /**
     * 升级相关log
     */
    public static void logUpgrade(String log) {
        LogUtils.log("Devkit_upgrade \u5347\u7ea7", log);
    }

    /**
     * 导流下载游戏相关log
     */
    public static void logDiversionDownload(String log) {
        LogUtils.log("Devkit_diversion_download \u5bfc\u6d41\u4e0b\u8f7d\u6e38\u620f", log);
    }

    /**
     * 个保法简化相关log
     */
    public static void logPersonalProtection(String log) {
        LogUtils.log("Devkit_PersonalProtection \u4e2a\u4fdd\u6cd5\u7b80\u5316", log);
    }

    /**
     * 开屏特效相关log
     */
    public static void logSplash(String log) {
        LogUtils.log("Devkit_splash \u5f00\u5c4f\u7279\u6548", log);
    }

    /**
     * 公告相关log
     */
    public static void logAnnounce(String log) {
        LogUtils.log("Devkit_Announcement \u516c\u544a", log);
    }

    /**
     * 敏感词相关log
     */
    public static void logSensitiveWord(String log) {
        // To add a feature area, add a helper with its own tag here so its messages stay
        // filterable.
        LogUtils.log("Devkit_sensitive_words \u654f\u611f\u8bcd", log);
    }

}
