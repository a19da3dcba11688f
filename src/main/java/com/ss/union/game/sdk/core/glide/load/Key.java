package com.ss.union.game.sdk.core.glide.load;

/**
 * A cache key. Its {@code toString()} is its identity: equal keys give the same text, and the
 * disk cache names an entry's file after it.
 */
public interface Key {
}
