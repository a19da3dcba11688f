package com.ss.union.game.sdk.core.base.init.flow;

import com.ss.union.game.sdk.common.util.flow.FlowList;
import com.ss.union.game.sdk.ad.LGAdManager;

/**
 * Starts the ad SDK with the app's ad id.
 */
public class AdInit extends FlowList.Flow {
    @Override
    protected void run() {
        LGAdManager.init();
        // Start-up goes on as soon as init() returns; no completion is awaited.
        next();
    }
}
