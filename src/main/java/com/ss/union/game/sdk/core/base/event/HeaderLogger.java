package com.ss.union.game.sdk.core.base.event;

import android.util.Log;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * Log of the event-header set-up, under one tag.
 */
public class HeaderLogger {
    private static final String TAG = "EventHeader";

    public static void log(String msg) {
        LogUtils.log(TAG, msg);
    }

    public static void log(String msg, Throwable t) {
        // The stack trace follows msg directly, with no separator.
        LogUtils.log(TAG, msg + Log.getStackTraceString(t));
    }

    /**
     * t may be null.
     */
    public static void error(String msg, Throwable t) {
        // Log.e accepts a null t and then logs msg alone.
        Log.e(TAG, msg, t);
    }
}
