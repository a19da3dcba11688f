package com.ss.union.game.sdk.core.upgrade.event;

import com.ss.union.game.sdk.core.base.event.PageStater;

/**
 * Events of the upgrade prompt: shown (normal or forced), cancelled, update picked.
 */
public class UpgradeEventReporter {
    /**
     * All four events share this name, and the second and third arguments tell them apart.
     */
    private static final String EVENT = "lg_sdk_upgrade";

    public static void reportShow(boolean isForce) {
        // A forced prompt reports "force"; any other prompt reports "normal".
        PageStater.V1.onEvent(EVENT, "show", isForce ? "force" : "normal");
    }

    public static void reportCancel() {
        PageStater.V1.onEvent(EVENT, "action", "cancel");
    }

    public static void reportUpdate() {
        PageStater.V1.onEvent(EVENT, "action", "update");
    }

    public static void reportForceUpdate() {
        PageStater.V1.onEvent(EVENT, "action", "force_update");
    }
}
