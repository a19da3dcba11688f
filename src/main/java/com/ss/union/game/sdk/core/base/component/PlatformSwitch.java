package com.ss.union.game.sdk.core.base.component;

import com.ss.union.game.sdk.core.base.config.ConfigManager;

/**
 * Whether the game runs on the SDK's game platform, whose account system the login settings
 * configure; set by {@code lg_is_game_platform_sdk}.
 */
public class PlatformSwitch {
    public static boolean isEnabled() {
        // Read on every call, so it follows the current ConfigManager value.
        return ConfigManager.AppConfig.isGamePlatformSdk();
    }
}
