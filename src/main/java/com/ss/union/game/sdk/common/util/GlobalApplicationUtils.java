package com.ss.union.game.sdk.common.util;

import android.content.Context;

/**
 * Holds the application context for code that has no context of its own. Set once at start-up by
 * {@link #init(Context)}; {@link #getContext()} returns null before that.
 */
public class GlobalApplicationUtils {
    /**
     * Volatile so that a context set on one thread is seen by the others.
     */
    private static volatile Context context;

    /** Keeps the application context of the given context. */
    public static void init(Context ctx) {
        // Keeps the application context rather than an activity, so no activity is held after it
        // is gone.
        Context app = ctx.getApplicationContext();
        // Falls back to the given context when it has no application context yet.
        context = app != null ? app : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
