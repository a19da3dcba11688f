package com.ss.union.game.sdk.core.base.init.flow;

import com.ss.union.game.sdk.common.util.flow.FlowList;
import com.ss.union.game.sdk.core.apm.ApmInitializer;

/**
 * Starts crash monitoring where the game stage allows it without the game's call.
 */
public class ApmInit extends FlowList.Flow {
    @Override
    protected void run() {
        // The flow goes on once initApm returns, with no callback awaited.
        ApmInitializer.initApm(false);
        next();
    }
}
