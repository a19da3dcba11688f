package com.ss.union.game.sdk.common.util;

import android.os.Build;

/**
 * Tells the device maker's ROM.
 */
public class RomUtils {

    public static boolean isXiaomi() {
        // The constant goes first so a null manufacturer gives false; letter case is ignored.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
