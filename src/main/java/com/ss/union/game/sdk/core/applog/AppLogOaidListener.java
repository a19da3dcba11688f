package com.ss.union.game.sdk.core.applog;

/**
 * Told when the analytics SDK has loaded the device's OAID.
 */
public interface AppLogOaidListener {
    /**
     * Reached through its own observer, apart from ids and AB config.
     */
    void onOaidLoaded(String oaid);
}
