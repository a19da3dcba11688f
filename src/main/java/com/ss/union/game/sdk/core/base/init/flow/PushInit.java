package com.ss.union.game.sdk.core.base.init.flow;

import android.app.Application;

import com.ss.union.game.sdk.common.util.flow.FlowList;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.core.base.component.PushComponent;

/**
 * Starts the push module, when the game ships it.
 */
public class PushInit extends FlowList.Flow {
    @Override
    protected void run() {
        // Throws ClassCastException unless the kept context is the Application itself.
        PushComponent.init((Application) GlobalApplicationUtils.getContext());
        next();
    }
}
