package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

/**
 * Told which server environment was chosen: 0 product, 1 sandbox, 2 boe.
 */
public interface HostSelectionCallback {
    /**
     * type indexes the environment names, so it is only 0, 1 or 2.
     */
    void onHostSelected(int type);
}
