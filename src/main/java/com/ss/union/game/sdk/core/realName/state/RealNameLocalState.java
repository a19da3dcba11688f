package com.ss.union.game.sdk.core.realName.state;

import com.ss.union.game.sdk.common.util.SPUtils;

/**
 * Whether this device was verified here, kept in SharedPreferences until the device information
 * is closed.
 */
public class RealNameLocalState {
    private static final String KEY_DEVICE_VERIFIED = "device_verified";

    /**
     * One preferences file, "lg_real_name", holds the flag.
     */
    private static SPUtils store() {
        return SPUtils.getInstance("lg_real_name");
    }

    public static void markVerified() {
        store().put(KEY_DEVICE_VERIFIED, true);
    }

    /** Closing the device information erases its verification with it. */
    public static void onDeviceInfoClosed() {
        // This writes false instead of removing the key; isVerified reads both the same way.
        store().put(KEY_DEVICE_VERIFIED, false);
    }

    /** Reads the flag. */
    public static class RealNameVerifiedChecker {
        public static boolean isVerified() {
            // An unset flag means not verified.
            return store().getBoolean(KEY_DEVICE_VERIFIED, false);
        }
    }
}
