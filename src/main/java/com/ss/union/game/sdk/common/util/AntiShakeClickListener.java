package com.ss.union.game.sdk.common.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes clicks on to another listener, dropping any click within {@link #INTERVAL_MS} of the last
 * one passed.
 */
public class AntiShakeClickListener implements View.OnClickListener {
    private static final long INTERVAL_MS = 500;

    private final View.OnClickListener listener;
    /**
     * Starts one interval back, so the first click passes even when elapsedRealtime is still below
     * 500.
     */
    private long lastClickTime = -INTERVAL_MS;

    public AntiShakeClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // elapsedRealtime does not follow wall-clock changes, so setting the clock cannot block
        // clicks.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL_MS) {
            return;
        }
        // Only passed clicks reset the window; dropped clicks do not extend it.
        lastClickTime = now;
        listener.onClick(v);
    }
}
