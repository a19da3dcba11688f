package com.ss.union.game.sdk.core.realName.callback;

import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;

/**
 * Result of a real-name query or verification.
 */
public interface LGRealNameCallback {
    /**
     * @param isRealNameValid whether the device or account is verified
     * @param isAdult         whether the verified person is an adult
     * @param reward          the award granted with the verification, or null
     */
    void onSuccess(boolean isRealNameValid, boolean isAdult, LGRealNameRewardInfo reward);

    /**
     * This is the failure counterpart of onSuccess. It carries no verification flags, so a failure
     * says nothing about whether the device or account is verified.
     */
    void onFail(int code, String msg);
}
