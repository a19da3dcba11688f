package com.ss.union.game.sdk.core.base.debug.test_tools.api;

/**
 * Test tool for the device (no tool yet).
 */
public interface DeviceTool {
}
