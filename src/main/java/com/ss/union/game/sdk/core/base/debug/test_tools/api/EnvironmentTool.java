package com.ss.union.game.sdk.core.base.debug.test_tools.api;

/**
 * Test tool for the server environment: 0 product, 1 sandbox, 2 boe.
 */
public interface EnvironmentTool {
    int getHostType();

    /**
     * type must be 0, 1 or 2, because it indexes the environment names.
     */
    void setHostType(int type);
}
