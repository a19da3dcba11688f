package com.ss.union.game.sdk.core.base.init.tracker;

import com.ss.union.game.sdk.core.base.event.PageStater;

/**
 * Records how each init attempt ended, as one {@code lg_sdk_init} event.
 */
public class InitTracker {
    private static final String EVENT = "lg_sdk_init";

    public static void onParamError() {
        // Each outcome is one event with the single key result, logged e.g. as stat event
        // lg_sdk_init {result=success}.
        PageStater.V1.onEvent(EVENT, "result", "param_error");
    }

    public static void onNoNetwork() {
        PageStater.V1.onEvent(EVENT, "result", "no_network");
    }

    public static void onInitSuccess() {
        PageStater.V1.onEvent(EVENT, "result", "success");
    }
}
