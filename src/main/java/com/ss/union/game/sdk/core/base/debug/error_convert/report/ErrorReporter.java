package com.ss.union.game.sdk.core.base.debug.error_convert.report;

import com.ss.union.game.sdk.core.apm.CrashReporter;

/**
 * Sends a converted error code to the crash monitor as a custom error (nothing is sent before the
 * monitor is initialised).
 */
public class ErrorReporter {

    public static void report(String typeName, String code, String msg) {
        // Type and code joined by a space form the error's name, and msg becomes its detail.
        CrashReporter.reportCustomError(typeName + " " + code, msg);
    }
}
