package com.ss.union.game.sdk.ad.ui;

import android.app.Activity;

import com.ss.union.game.sdk.common.util.MainThreadExecutor;

/**
 * Runs ad work on the UI thread: at once when already there, otherwise posted.
 */
public class UiThreadRunner {

    public static void runOnUiThread(Activity activity, Runnable task) {
        if (activity != null) {
            activity.runOnUiThread(task);
        } else {
            MainThreadExecutor.post(task);
        }
    }
}
