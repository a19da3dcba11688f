package com.ss.union.game.sdk.common.util.reflect;

/**
 * Unchecked failure of a {@link Reflect} lookup or call.
 */
public class ReflectException extends RuntimeException {

    public ReflectException(String message) {
        super(message);
    }

    /**
     * Keeps the cause so its stack trace stays visible.
     */
    public ReflectException(Throwable cause) {
        super(cause);
    }
}
