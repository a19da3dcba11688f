package com.ss.union.game.sdk.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public class MainThreadExecutor {

    /** Posts the task to the main looper, also when called on the main thread. */
    public static void post(Runnable task) {
        // The task always runs later, never inline, so a caller on the main thread returns first.
        new Handler(Looper.getMainLooper()).post(task);
    }
}
