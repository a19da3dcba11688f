package com.ss.union.game.sdk.core.base.init.flow;

import com.ss.union.game.sdk.common.util.flow.FlowList;
import com.ss.union.game.sdk.core.realName.RealNameManager;

/**
 * Shows the real-name window when the server options ask for it and the device is not verified.
 */
public class RealNameInit extends FlowList.Flow {
    @Override
    protected void run() {
        // No callback: the flow goes on once showAutoIfNeeded returns, not when the window closes.
        RealNameManager.showAutoIfNeeded();
        next();
    }
}
