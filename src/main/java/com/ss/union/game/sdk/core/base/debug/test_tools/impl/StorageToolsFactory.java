package com.ss.union.game.sdk.core.base.debug.test_tools.impl;

import com.ss.union.game.sdk.core.base.debug.test_tools.api.StorageTool;

/**
 * The storage tool.
 */
public class StorageToolsFactory implements StorageTool {
    /**
     * One shared instance, handed out only as the StorageTool interface.
     */
    private static final StorageToolsFactory INSTANCE = new StorageToolsFactory();

    public static StorageTool getInstance() {
        return INSTANCE;
    }
}
