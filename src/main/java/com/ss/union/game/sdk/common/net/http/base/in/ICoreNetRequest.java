package com.ss.union.game.sdk.common.net.http.base.in;

/**
 * Marker for a request handed back to {@link ICoreNetCallback}; R is the concrete request type.
 */
public interface ICoreNetRequest<R> {
}
