package com.ss.union.game.sdk.core.base.debug.behaviour_check;

import com.ss.union.game.sdk.core.base.config.ConfigManager;

/**
 * Whether the behaviour-check debug tools are on: they follow the debug switch (lg_debug_switch).
 */
public class BehaviourCheckSwitch {

    public static boolean isEnabled() {
        // Turning debug mode off also turns these tools off.
        return ConfigManager.AppConfig.isDebug();
    }
}
