package com.ss.union.game.sdk.core.base.debug.test_tools.impl;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.config.BehaviorConfigService;
import com.ss.union.game.sdk.core.base.debug.test_tools.api.ConfigTool;

/**
 * The config tool.
 */
public class ConfigToolsFactory implements ConfigTool {
    /**
     * One shared instance, handed out only as the ConfigTool interface.
     */
    private static final ConfigToolsFactory INSTANCE = new ConfigToolsFactory();

    public static ConfigTool getInstance() {
        return INSTANCE;
    }

    @Override
    public void resetBehaviorConfig() {
        // Delegates to BehaviorConfigService, which holds the cached config.
        BehaviorConfigService.resetBehaviorConfig();
    }
}
