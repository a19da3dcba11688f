package com.ss.union.game.sdk.core.announcement.stats;

import com.ss.union.game.sdk.core.base.event.PageStater;

/**
 * Statistics of the announcement feature: count queries, window shows, closes and stay time.
 */
public class AnnouncementStatsReporter {
    /**
     * All four reports share this event name; the "action" or "stay_time" parameter tells them
     * apart.
     */
    private static final String EVENT = "lg_sdk_announcement";

    public static void reportFetchCount() {
        PageStater.V1.onEvent(EVENT, "action", "fetch_count");
    }

    public static void reportShow() {
        PageStater.V1.onEvent(EVENT, "action", "show");
    }

    public static void reportClose() {
        PageStater.V1.onEvent(EVENT, "action", "close");
    }

    public static void reportStayTime(long seconds) {
        // Seconds go as decimal text, e.g. 90 becomes "90".
        PageStater.V1.onEvent(EVENT, "stay_time", String.valueOf(seconds));
    }
}
