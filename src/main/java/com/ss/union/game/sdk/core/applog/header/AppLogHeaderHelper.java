package com.ss.union.game.sdk.core.applog.header;

import com.bytedance.applog.AppLog;

/**
 * Sets the common headers that the analytics SDK sends with its events.
 */
public class AppLogHeaderHelper {
    public static void setCommonHeader(String key, String value) {
        // Key and value reach the analytics SDK unchanged; nothing is checked here.
        AppLog.setHeaderInfo(key, value);
    }
}
