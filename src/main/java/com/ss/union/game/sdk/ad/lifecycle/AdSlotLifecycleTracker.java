package com.ss.union.game.sdk.ad.lifecycle;

import com.ss.union.game.sdk.ad.ad_mediation.util.AdLogger;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps which ad slots are on screen, from show to close, and logs each change.
 */
public class AdSlotLifecycleTracker {
    private static final Set<String> SHOWING = new HashSet<>();

    public static synchronized void onSlotShown(String slotId) {
        SHOWING.add(slotId);
        AdLogger.log("slot shown " + slotId + ", on screen " + SHOWING);
    }

    public static synchronized void onSlotClosed(String slotId) {
        SHOWING.remove(slotId);
        AdLogger.log("slot closed " + slotId + ", on screen " + SHOWING);
    }
}
