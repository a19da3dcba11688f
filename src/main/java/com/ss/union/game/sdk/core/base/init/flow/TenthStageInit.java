package com.ss.union.game.sdk.core.base.init.flow;

import com.ss.union.game.sdk.common.util.flow.FlowList;

/**
 * A stage of the manual init flow with nothing left to start: it passes on.
 */
public class TenthStageInit extends FlowList.Flow {
    @Override
    protected void run() {
        next();
    }
}
