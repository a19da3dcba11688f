package com.ss.union.game.sdk.core.base.init.flow;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.flow.FlowList;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;
import com.ss.union.game.sdk.core.base.diversion.DiversionFloatBall;

/**
 * Shows the float ball of the cross-promotion page on the top activity when the server options
 * allow it.
 */
public class DiversionFloatBallInit extends FlowList.Flow {
    @Override
    protected void run() {
        // Reads whatever options are kept at this moment; the flow goes on whether or not the ball
        // shows.
        if (GameOptionConfig.GameOption.VApp.floatBallCanShow()) {
            new DiversionFloatBall().show(ActivityUtils.getTopActivity());
        }
        next();
    }
}
