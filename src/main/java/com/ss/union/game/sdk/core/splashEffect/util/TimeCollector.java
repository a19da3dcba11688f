package com.ss.union.game.sdk.core.splashEffect.util;

import android.os.SystemClock;

import com.ss.union.game.sdk.core.splashEffect.log.SplashEffectLogger;

/**
 * Named timers of the splash effect; {@link #start()} logs when a timer begins.
 */
public class TimeCollector {
    /**
     * This is one shared instance, so every caller starts the same named timer.
     */
    private static final TimeCollector EFFECT = new TimeCollector("effect");

    private final String name;

    private TimeCollector(String name) {
        this.name = name;
    }

    /** The effect's timer, started when the first game activity resumes. */
    public static TimeCollector effect() {
        return EFFECT;
    }

    public void start() {
        // elapsedRealtime counts from boot, including deep sleep. Nothing is logged unless debug
        // is on.
        SplashEffectLogger.logDebug("timer " + name + " starts at " + SystemClock.elapsedRealtime() + " ms");
    }
}
