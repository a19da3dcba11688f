package com.ss.union.game.sdk.core.base.debug.test_tools.impl;

import com.ss.union.game.sdk.core.base.debug.test_tools.api.DeviceTool;

/**
 * The device tool.
 */
public class DeviceToolsFactory implements DeviceTool {
    /**
     * One shared instance, handed out only as the DeviceTool interface.
     */
    private static final DeviceToolsFactory INSTANCE = new DeviceToolsFactory();

    public static DeviceTool getInstance() {
        return INSTANCE;
    }
}
