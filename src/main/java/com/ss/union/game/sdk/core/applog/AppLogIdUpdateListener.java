package com.ss.union.game.sdk.core.applog;

/**
 * Told when the analytics SDK hands over its device id and install id.
 */
public interface AppLogIdUpdateListener {
    /**
     * Each registration adds an observer, so a twice-registered listener hears twice.
     */
    void onIdChanged(String newDid, String newIid);
}
