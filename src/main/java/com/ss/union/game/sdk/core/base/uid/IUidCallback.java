package com.ss.union.game.sdk.core.base.uid;

/**
 * Answer of {@link LGUidDataUtil#syncUid}.
 */
public interface IUidCallback {
    /**
     * uid is null when no uid is stored.
     */
    void onResponse(Long uid);
}
