package com.ss.union.game.sdk.ad.client_bidding.util;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * The custom network's log: one tag per class, each line led by the slot id.
 */
public class CBLogger {

    public static void log(String tag, String slotId, String msg) {
        LogUtils.log("CB_" + tag, "[" + slotId + "] " + msg);
    }
}
