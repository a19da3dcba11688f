package com.ss.union.game.sdk.common.net.http.base.response;

/**
 * Outcome of one request. On HTTP 200 with a JSON object body, data holds the whole body and
 * code/message are its "code" (0 when absent) and "message"; otherwise data is null and they are
 * the HTTP status (-1 without a response) and its reason or the exception text.
 */
public class CoreNetResponse<T, R> {
    /**
     * Null unless the status was 200 and the body parsed as a JSON object.
     */
    public T data;

    /** The raw response body, or null when none was read. */
    public String httpBody;

    /**
     * Stays -1 until setResult runs, which is the same code as "no response".
     */
    private int code = -1;

    private String message;

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public void setResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
