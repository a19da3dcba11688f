package com.ss.union.game.sdk.core.applog;

/**
 * Told when the analytics SDK has the AB experiment config (a JSON text).
 */
public interface AppLogAbConfigGetListener {
    /**
     * abConfig comes as raw text; loaded only when init had abEnable.
     */
    void onRemoteAbConfigGet(boolean isNewUser, String abConfig);
}
