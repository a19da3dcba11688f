package com.ss.union.game.sdk.core.base.debug.test_tools.impl;

import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.debug.test_tools.api.EnvironmentTool;

import java.util.Arrays;

/**
 * The environment tool: stores the chosen server environment where {@link LGUris} reads it.
 */
public class EnvironmentToolsFactory implements EnvironmentTool {
    private static final EnvironmentToolsFactory INSTANCE = new EnvironmentToolsFactory();
    // By host type; LGUris's store and its release value
    private static final String[] ENVS = {"release", "sandbox", "boe"};

    public static EnvironmentTool getInstance() {
        return INSTANCE;
    }

    /** An unknown stored environment counts as product. */
    @Override
    public int getHostType() {
        // indexOf gives -1 for a missing or unknown value, and max turns that into 0, product.
        return Math.max(0, Arrays.asList(ENVS).indexOf(LGUris.getServerEnv()));
    }

    @Override
    public void setHostType(int type) {
        // A type outside 0 to 2 throws ArrayIndexOutOfBoundsException. The value is written under
        // LGUris's store name and key.
        SPUtils.getInstance("lg_server_env").put("server_env", ENVS[type]);
    }
}
