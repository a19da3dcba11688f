package com.ss.union.game.sdk.core.base.constant;

import com.ss.union.game.sdk.common.util.SPUtils;

/**
 * The server environment the SDK talks to: a stored choice, release unless another is stored.
 */
public class LGUris {
    private static final String ENV_RELEASE = "release";

    public static String getServerEnv() {
        // Read from storage on every call; nothing is cached.
        return SPUtils.getInstance("lg_server_env").getString("server_env", ENV_RELEASE);
    }

    public static boolean isReleaseEnv() {
        // Case-sensitive: any other stored value, "Release" included, is non-release.
        return ENV_RELEASE.equals(getServerEnv());
    }
}
