package com.ss.union.game.sdk.core.glide.load;

/**
 * Where loaded data came from.
 */
public enum DataSource {
    /** The disk cache's copy of earlier fetched data. */
    DATA_DISK_CACHE,
    /** The model's own location, such as the URL. */
    REMOTE
}
