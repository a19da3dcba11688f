package com.ss.union.game.sdk.core.deviceInfo.state;

import com.ss.union.game.sdk.common.util.SPUtils;

/**
 * Persists where closing the device information stands: closing, close_failed or closed.
 */
public class DeviceInfoLocalState {
    private static final String SP_NAME = "lg_device_info";
    /**
     * All three marks overwrite this one key, so only the latest state is kept.
     */
    private static final String KEY_STATE = "close_state";

    public static void markClosing() {
        SPUtils.getInstance(SP_NAME).put(KEY_STATE, "closing");
    }

    public static void markCloseFailed() {
        SPUtils.getInstance(SP_NAME).put(KEY_STATE, "close_failed");
    }

    public static void markClosed() {
        SPUtils.getInstance(SP_NAME).put(KEY_STATE, "closed");
    }
}
