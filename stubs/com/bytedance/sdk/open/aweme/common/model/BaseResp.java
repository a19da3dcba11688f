/*
 * Stand-in for the sign-in SDK's base response (com.bytedance.sdk.open), which is not part of this
 * project.
 */
package com.bytedance.sdk.open.aweme.common.model;

/** A reply of the sign-in app; error code 0 means success. */
public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;

    public abstract int getType();

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
