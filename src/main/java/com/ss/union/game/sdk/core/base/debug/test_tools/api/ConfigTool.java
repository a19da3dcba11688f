package com.ss.union.game.sdk.core.base.debug.test_tools.api;

/**
 * Test tool for the SDK's stored configs.
 */
public interface ConfigTool {
    /** Drops the cached behaviour-check config. */
    void resetBehaviorConfig();
}
