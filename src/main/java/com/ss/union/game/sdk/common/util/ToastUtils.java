package com.ss.union.game.sdk.common.util;

import android.widget.Toast;

/**
 * Shows short toasts from any thread.
 */
public class ToastUtils {
    private static final ToastUtils INSTANCE = new ToastUtils();

    private ToastUtils() {
    }

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void toast(final String msg) {
        // A toast needs a looper thread, so posting lets any thread call this.
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                // The context is read when the task runs, not when toast is called.
                Toast.makeText(GlobalApplicationUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
