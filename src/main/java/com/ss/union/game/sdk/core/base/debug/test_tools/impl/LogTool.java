package com.ss.union.game.sdk.core.base.debug.test_tools.impl;

/**
 * The log tool (no tool yet).
 */
public class LogTool {
    /**
     * One shared instance, with no state or tool methods yet.
     */
    private static final LogTool INSTANCE = new LogTool();

    public static LogTool getInstance() {
        return INSTANCE;
    }
}
