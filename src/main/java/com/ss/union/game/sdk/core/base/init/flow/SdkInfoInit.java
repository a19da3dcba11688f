package com.ss.union.game.sdk.core.base.init.flow;

import android.app.Application;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.flow.FlowList;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.splashEffect.SplashBrandEffect;

/**
 * Reads the SDK's configuration at process start and, with the splash-effect switch on, sets the
 * brand video to play when the game first comes to the foreground.
 */
public class SdkInfoInit extends FlowList.Flow {
    @Override
    protected void run() {
        // The configuration is loaded before the splash-effect switch below is read from it.
        ConfigManager.init();
        if (ConfigManager.AppConfig.isOpenSplashEffect()) {
            // The cast needs the kept context to be the Application.
            SplashBrandEffect.registerLifecycle((Application) GlobalApplicationUtils.getContext());
        }
        next();
    }
}
