package com.ss.union.game.sdk.core.crash;

import com.ss.union.game.sdk.core.apm.CrashReporter;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

/**
 * Guards the game's init callback: a throw from it is reported to the crash monitor instead of
 * breaking the SDK's start-up.
 */
public class InitCallbackWrapper {
    private static final String TYPE = "init_callback";

    public LGSdkInitCallback wrap(final LGSdkInitCallback callback) {
        // A null callback stays null.
        if (callback == null) {
            return null;
        }
        return new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String appId, String appNameV2, String appChannel, String version) {
                // Catches Throwable, Errors too; the throw is reported under init_callback and not
                // passed on.
                try {
                    callback.onInitSuccess(appId, appNameV2, appChannel, version);
                } catch (Throwable t) {
                    CrashReporter.reportCustomThrowable(TYPE, t);
                }
            }

            @Override
            public void onInitFailed(int errorCode, String msg) {
                try {
                    callback.onInitFailed(errorCode, msg);
                } catch (Throwable t) {
                    CrashReporter.reportCustomThrowable(TYPE, t);
                }
            }
        };
    }
}
