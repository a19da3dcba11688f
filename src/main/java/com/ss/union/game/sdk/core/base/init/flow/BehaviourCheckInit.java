package com.ss.union.game.sdk.core.base.init.flow;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.flow.FlowList;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.BehaviourCheckSwitch;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckError;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.config.BehaviorConfigService;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.BehaviourCheckFloatView;

/**
 * With the debug switch on, starts the behaviour check: the rule errors, the check config (fetched
 * at most once a day), the error-log upload across background and foreground, and the float view
 * over the top activity. Runs on the main thread, after the server options' callback.
 */
public class BehaviourCheckInit extends FlowList.Flow {
    @Override
    protected void run() {
        // With the switch off nothing starts and the flow just goes on.
        if (BehaviourCheckSwitch.isEnabled()) {
            BehaviourCheckError.init();
            BehaviorConfigService.getBehaviorConfig();
            BehaviorConfigService.registerListener();
            // The float view goes on whichever activity is on top at this moment.
            new BehaviourCheckFloatView().show(ActivityUtils.getTopActivity());
        }
        next();
    }
}
