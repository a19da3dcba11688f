package com.ss.union.game.sdk.core.base.init.flow;

import android.app.Application;
import android.content.Context;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.flow.FlowList;

/**
 * Keeps the application context and starts tracking the app's activities.
 */
public class ContextInit extends FlowList.Flow {
    private final Context context;

    public ContextInit(Context context) {
        this.context = context;
    }

    @Override
    protected void run() {
        // PushInit and SdkInfoInit read the context kept here.
        GlobalApplicationUtils.init(context);
        // The cast needs a context whose application context is an Application.
        ActivityUtils.init((Application) context.getApplicationContext());
        next();
    }
}
