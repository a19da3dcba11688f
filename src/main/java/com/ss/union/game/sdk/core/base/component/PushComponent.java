/*
 * Bridges to an optional push module loaded by reflection. init calls the module's static init
 * with the application, and logs and continues when the module is absent. isAvailable looks up the
 * class and caches only a positive result.
 */
package com.ss.union.game.sdk.core.base.component;

import android.app.Application;
import android.util.Log;

import com.ss.union.game.sdk.common.util.reflect.Reflect;
import com.ss.union.game.sdk.common.util.reflect.ReflectException;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

public class PushComponent {
    private static final String PUSH_MANAGER_CLASS_NAME = "com.ss.union.game.sdk.push.LGPushManager";

    /**
     * Set once the class has been found; a failed lookup is tried again on the next call.
     */
    private static boolean pushLoaded;

    public static void init(Application application) {
        try {
            Reflect.onClass(PUSH_MANAGER_CLASS_NAME)
                    .call("init", application);
        } catch (ReflectException e) {
            LogCoreUtils.logInit("No Push component is connected... " + Log.getStackTraceString(e));
        }
    }

    public static boolean isAvailable() {
        if (pushLoaded) {
            return true;
        }

        try {
            Reflect.onClass(PUSH_MANAGER_CLASS_NAME);
            pushLoaded = true;
        } catch (ReflectException e) {
            return false;
        }

        return true;
    }
}
