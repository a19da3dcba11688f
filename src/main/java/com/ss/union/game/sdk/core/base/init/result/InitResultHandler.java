package com.ss.union.game.sdk.core.base.init.result;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.event.EventJSONHeaders;
import com.ss.union.game.sdk.core.base.init.provider.InitManager;

/**
 * Ends the manual init flow: reports its outcome through InitManager.
 */
public class InitResultHandler {
    public static final String SDK_VERSION = "3.0.3.1";

    public void onSuccess() {
        InitManager.notifyInitSuccess(ResourceUtils.getString("lg_app_id", ""),
                ConfigManager.AppConfig.appName(), ConfigManager.AppConfig.appChannel(), SDK_VERSION);
        // The header takes the device's details only once init has succeeded.
        EventJSONHeaders.getInstance().init();
    }

    public void onFail(int code, String msg) {
        InitManager.notifyInitFailed(code, msg);
    }
}
