package com.ss.union.game.sdk.common.util.logger;

import android.util.Log;

/**
 * SDK logging to {@link Log}; messages without a tag go under {@link #DEFAULT_TAG}.
 */
public class LogUtils {
    private static final String DEFAULT_TAG = "LG_LOGGER";

    public static void log(String msg) {
        log(DEFAULT_TAG, msg);
    }

    public static void log(String tag, String msg) {
        // String.valueOf logs a null message as "null" instead of failing in Log.d.
        Log.d(tag, String.valueOf(msg));
    }
}
