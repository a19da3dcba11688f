package com.ss.union.game.sdk.core.base.init.flow;

import com.ss.union.game.sdk.common.util.flow.FlowList;
import com.ss.union.game.sdk.core.base.config.ConfigManager;

/**
 * Reads the SDK's configuration, also when the splash flow never ran.
 */
public class ConfigInit extends FlowList.Flow {
    @Override
    protected void run() {
        // SdkInfoInit also calls ConfigManager.init; this call covers runs where it didn't run.
        ConfigManager.init();
        next();
    }
}
