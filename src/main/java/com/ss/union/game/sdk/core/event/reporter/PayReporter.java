/*
 * Reports a pay-success event by passing its fixed name to EventNetManager, with no state or
 * checks.
 */
package com.ss.union.game.sdk.core.event.reporter;

import com.ss.union.game.sdk.core.event.net.EventNetManager;

public class PayReporter {
    private static final String KEY_PAY_SUCCESS = "lgss_pay_success";

    public static void reportPaySuccess() {
        EventNetManager.eventReport(KEY_PAY_SUCCESS);
    }

}
