/*
 * Stand-in for the mediation ad SDK (com.bytedance.msdk), which is not part of this project: the
 * error of a failed load or show.
 */
package com.bytedance.msdk.api;

public class AdError {
    /** A load before GMMediationAdSdk.initialize. */
    public static final int ERROR_CODE_NOT_INIT = 1001;
    /** A load without an activity or an ad unit id. */
    public static final int ERROR_CODE_BAD_REQUEST = 1002;
    /** A show of an ad that is not loaded, already shown or destroyed, or a show without a place to show in. */
    public static final int ERROR_CODE_NOT_READY = 1003;

    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
