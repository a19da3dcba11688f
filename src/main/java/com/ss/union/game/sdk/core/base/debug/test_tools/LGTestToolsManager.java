/*
 * Static entry point for the debug test tools. Each getter returns whatever the matching factory's
 * or log tool's getInstance gives back, typed as its api interface, and showTestToolsUi opens the
 * tools fragment. It holds no state of its own.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools;

import com.ss.union.game.sdk.core.base.debug.test_tools.impl.ConfigToolsFactory;
import com.ss.union.game.sdk.core.base.debug.test_tools.impl.DeviceToolsFactory;
import com.ss.union.game.sdk.core.base.debug.test_tools.impl.EnvironmentToolsFactory;
import com.ss.union.game.sdk.core.base.debug.test_tools.impl.LogTool;
import com.ss.union.game.sdk.core.base.debug.test_tools.impl.StorageToolsFactory;
import com.ss.union.game.sdk.core.base.debug.test_tools.api.ConfigTool;
import com.ss.union.game.sdk.core.base.debug.test_tools.api.DeviceTool;
import com.ss.union.game.sdk.core.base.debug.test_tools.api.EnvironmentTool;
import com.ss.union.game.sdk.core.base.debug.test_tools.api.StorageTool;
import com.ss.union.game.sdk.core.base.debug.test_tools.ui.TestToolsFragment;

/**
 * 测试工具管理器
 */
public class LGTestToolsManager {

    /**
     * 获取配置工具
     */
    public static ConfigTool getConfigTool() {
        // Callers see only the ConfigTool interface, so the factory can change its implementation
        // without affecting them.
        return ConfigToolsFactory.getInstance();
    }

    /**
     * 获取日志工具
     */
    public static LogTool getLogTool() {
        return LogTool.getInstance();
    }

    /**
     * 获取环境工具
     */
    public static EnvironmentTool getEnvironmentTool() {
        return EnvironmentToolsFactory.getInstance();
    }

    /**
     * 获取设备工具
     */
    public static DeviceTool getDeviceTool() {
        return DeviceToolsFactory.getInstance();
    }

    /**
     * 获取存储工具
     */
    public static StorageTool getStorageTool() {
        return StorageToolsFactory.getInstance();
    }

    /**
     * 显示测试工具 Ui
     */
    public static void showTestToolsUi() {
        // Building and wiring the screen is left entirely to TestToolsFragment.showUi.
        TestToolsFragment.showUi();
    }
}
