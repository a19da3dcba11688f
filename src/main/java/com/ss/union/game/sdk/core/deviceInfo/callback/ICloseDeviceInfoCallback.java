package com.ss.union.game.sdk.core.deviceInfo.callback;

import com.ss.union.game.sdk.common.callback.IFailCallback;

/**
 * Result of closing the device information: the backend's message.
 */
public interface ICloseDeviceInfoCallback extends IFailCallback {

    /**
     * Called with the backend's message once the device information is closed.
     */
    void onSuccess(String message);
}
