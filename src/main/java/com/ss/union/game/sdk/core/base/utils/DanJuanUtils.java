package com.ss.union.game.sdk.core.base.utils;

/**
 * Whether the game runs inside the virtual (in-app) game environment. The game ships as a plain
 * app, so only the system property {@code lg.sdk.virtual_env=true} marks such a run.
 */
public class DanJuanUtils {
    public static boolean isRunningDanJuanVirtual() {
        // True only when the property equals "true", ignoring case; unset means false.
        return Boolean.getBoolean("lg.sdk.virtual_env");
    }
}
