/*
 * Reports whether the pay module's manager class can be found by reflection; a found class is
 * cached in payLoaded so later calls skip the lookup, while a miss is retried on each call.
 */
package com.ss.union.game.sdk.core.base.component;

import com.ss.union.game.sdk.common.util.reflect.Reflect;
import com.ss.union.game.sdk.common.util.reflect.ReflectException;

public class PayComponent {
    private static final String PAY_MANAGER_CLASS_NAME = "com.ss.union.game.sdk.pay.LGPayManager";

    private static boolean payLoaded;

    public static boolean isAvailable() {
        if (payLoaded) {
            return true;
        }

        try {
            Reflect.onClass(PAY_MANAGER_CLASS_NAME);
            payLoaded = true;
        } catch (ReflectException e) {
            return false;
        }

        return true;
    }
}
