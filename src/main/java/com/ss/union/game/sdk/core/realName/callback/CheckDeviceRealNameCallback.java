package com.ss.union.game.sdk.core.realName.callback;

import com.ss.union.game.sdk.core.realName.entity.CheckDeviceRealNameInfo;

/**
 * Result of the backend's device real-name check.
 */
public interface CheckDeviceRealNameCallback {
    /**
     * A reply without "data" still arrives here, with both flags false.
     */
    void onSuccess(CheckDeviceRealNameInfo info);

    void onFail(int errorCode, String errorMsg);
}
