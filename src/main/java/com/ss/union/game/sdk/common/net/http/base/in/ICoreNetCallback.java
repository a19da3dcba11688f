package com.ss.union.game.sdk.common.net.http.base.in;

import android.util.Log;

import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;

/**
 * Result of a request, called on the main thread. Subclasses override either method and may call
 * super, which only logs failures.
 */
public class ICoreNetCallback<T, R> {

    /**
     * Empty by default, so a callback that overrides only onNetError ignores successes.
     */
    public void onNetSuccess(ICoreNetRequest<R> request, CoreNetResponse<T, R> response) {
    }

    /**
     * The default only logs; an override that skips super loses that log line.
     */
    public void onNetError(ICoreNetRequest<R> request, CoreNetResponse<T, R> response) {
        Log.w("LGSDK", "net error: code = " + response.code() + ", message = " + response.message());
    }
}
