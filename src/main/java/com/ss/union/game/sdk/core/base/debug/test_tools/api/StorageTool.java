package com.ss.union.game.sdk.core.base.debug.test_tools.api;

/**
 * Test tool for the SDK's storage (no tool yet).
 */
public interface StorageTool {
}
