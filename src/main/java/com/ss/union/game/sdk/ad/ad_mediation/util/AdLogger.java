package com.ss.union.game.sdk.ad.ad_mediation.util;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * The ad layer's log.
 */
public class AdLogger {
    /**
     * One tag for every ad log, so they can be filtered together.
     */
    private static final String TAG = "LGAdMediation";

    public static void log(String msg) {
        LogUtils.log(TAG, msg);
    }
}
