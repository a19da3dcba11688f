package com.ss.union.game.sdk.core.base.init.flow;

import com.ss.union.game.sdk.common.util.flow.FlowList;
import com.ss.union.game.sdk.core.base.component.AppLogInitializer;

/**
 * Starts analytics.
 */
public class AppLogInit extends FlowList.Flow {
    @Override
    protected void run() {
        AppLogInitializer.init();
        // The flow goes on as soon as analytics init returns.
        next();
    }
}
