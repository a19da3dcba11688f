package com.ss.union.game.sdk.core.base.init.listener;

import com.ss.union.game.sdk.common.util.flow.FlowList;
import com.ss.union.game.sdk.core.base.init.result.InitResultHandler;

/**
 * Hands the end of the manual init flow to its result handler.
 */
public class InitFlowListener implements FlowList.FlowListener {
    private final InitResultHandler handler;

    public InitFlowListener(InitResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFinish() {
        // A finished flow counts as success; a failure's code and message pass through unchanged.
        handler.onSuccess();
    }

    @Override
    public void onFail(int code, String msg) {
        handler.onFail(code, msg);
    }
}
