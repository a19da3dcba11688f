package com.ss.union.game.sdk.core.glide.load;

/**
 * A key made from one object, such as a URL.
 */
public final class ObjectKey implements Key {
    private final Object object;

    public ObjectKey(Object object) {
        this.object = object;
    }

    @Override
    public String toString() {
        // A null object gives the text "null", like any other key.
        return String.valueOf(object);
    }
}
