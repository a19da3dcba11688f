package com.ss.union.game.sdk.core.splashEffect.log;

import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

/**
 * Log lines of the splash effect under the SDK's splash tag; debug lines only with the debug switch on.
 */
public class SplashEffectLogger {
    /**
     * Logged in every build.
     */
    public static void logInfo(String msg) {
        LogCoreUtils.logSplash(msg);
    }

    /**
     * The debug switch is read on each call.
     */
    public static void logDebug(String msg) {
        if (ConfigManager.AppConfig.isDebug()) {
            LogCoreUtils.logSplash(msg);
        }
    }
}
