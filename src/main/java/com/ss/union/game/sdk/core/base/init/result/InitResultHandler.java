package com.ss.union.game.sdk.core.base.init.result;

import com.ss.union.game.sdk.ad.SdkBuildConfig;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.event.EventJSONHeaders;
import com.ss.union.game.sdk.core.base.init.provider.InitManager;

/**
 * Ends the manual init flow: reports its outcome through InitManager.
 */
public class InitResultHandler {
    public void onSuccess() {
        // The app id, name, channel and version are read when success comes, after the flow has
        // run.
        InitManager.notifyInitSuccess(AppIdManager.lgAppID(), ConfigManager.AppConfig.appName(),
                ConfigManager.AppConfig.appChannel(), SdkBuildConfig.VERSION_NAME);
        // The header takes the device's details only once init has succeeded.
        EventJSONHeaders.getInstance().init();
    }

    public void onFail(int code, String msg) {
        InitManager.notifyInitFailed(code, msg);
    }
}
