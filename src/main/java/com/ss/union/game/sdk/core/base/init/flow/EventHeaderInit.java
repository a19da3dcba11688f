package com.ss.union.game.sdk.core.base.init.flow;

import com.ss.union.game.sdk.common.util.flow.FlowList;
import com.ss.union.game.sdk.core.base.event.EventJSONHeaders;

/**
 * Builds the event header.
 */
public class EventHeaderInit extends FlowList.Flow {
    @Override
    protected void run() {
        // InitResultHandler.onSuccess runs init() again once manual init succeeds.
        EventJSONHeaders.getInstance().init();
        next();
    }
}
