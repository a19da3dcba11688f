package com.ss.union.game.sdk.common.net.http.base.callback;

/**
 * Plain result callback of a data fetch: the parsed result, or an error code and message.
 */
public interface CoreNetCallback<T> {

    void onSuccess(T result);

    /**
     * Called instead of onSuccess when the fetch fails.
     */
    void onError(int code, String msg);
}
