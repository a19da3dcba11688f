package com.ss.union.game.sdk.core.base.coupon.event;

import com.ss.union.game.sdk.core.base.event.PageStater;

/**
 * Events of the cross-promotion: coupon use and the downloads of the promoted games.
 */
public class CrossDiversionEventReporter {
    /**
     * Every step shares this one event name. The second argument names the step and the third
     * gives the reason or the package.
     */
    private static final String EVENT = "lg_cross_diversion";

    public static void reportConsumeFail(String reason) {
        PageStater.V1.onEvent(EVENT, "consume_fail", reason);
    }

    public static void reportDownloadStart(String packageName) {
        PageStater.V1.onEvent(EVENT, "download_start", packageName);
    }

    public static void reportDownloadFinished(String packageName) {
        PageStater.V1.onEvent(EVENT, "download_finish", packageName);
    }

    public static void reportDownloadInstalled(String packageName) {
        PageStater.V1.onEvent(EVENT, "download_install", packageName);
    }

    public static void reportDownloadFailed(String packageName) {
        PageStater.V1.onEvent(EVENT, "download_fail", packageName);
    }

    public static void reportDownloadCanceled(String packageName) {
        PageStater.V1.onEvent(EVENT, "download_cancel", packageName);
    }
}
