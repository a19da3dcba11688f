package com.ss.union.game.sdk.common.callback;

/**
 * Base of the public callbacks that can fail; code and msg describe the failure.
 */
public interface IFailCallback {

    void onFail(int code, String msg);
}
