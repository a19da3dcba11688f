package com.ss.union.game.sdk.common.util;

/**
 * String helpers.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        // Whitespace-only strings count as non-empty.
        return s == null || s.length() == 0;
    }
}
