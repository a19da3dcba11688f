package com.ss.union.game.sdk.core.base.init.flow;

import com.ss.union.game.sdk.common.util.flow.FlowList;
import com.ss.union.game.sdk.core.antiAddiction.AntiAddictionChecker;

/**
 * Checks whether a verified minor may play now.
 */
public class AntiAddictionInit extends FlowList.Flow {
    @Override
    protected void run() {
        AntiAddictionChecker.check();
        // The check's outcome doesn't hold the flow; it goes on right away.
        next();
    }
}
