package com.ss.union.game.sdk.core.base.event;

import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import java.util.Collections;
import java.util.Map;

/**
 * Feature statistics events. The game has no analytics event call, so each event is logged.
 */
public class PageStater {
    public static void onEvent(String event, Map<String, String> params) {
        // Nothing is sent anywhere; params print as the map's toString, e.g. {result=success}.
        LogCoreUtils.log("stat event " + event + " " + params);
    }

    /**
     * The one-parameter form.
     */
    public static class V1 {
        public static void onEvent(String event, String key, String value) {
            // singletonMap gives an immutable one-entry map.
            PageStater.onEvent(event, Collections.singletonMap(key, value));
        }
    }
}
