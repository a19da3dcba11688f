package com.ss.union.game.sdk.ad.client_bidding.constant;

/**
 * Errors of the custom network; the message is a prefix that the cause is added to.
 */
public enum CBAdErrorCode {
    LOAD_ERROR(80001, "client bidding load error: ");

    public final int code;
    public final String msg;

    CBAdErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
