package com.ss.union.game.sdk.core.base.cps;

/**
 * Switches of a distribution-channel (CPS) build. The game ships no such build, so both are off
 * and push starts in its normal way.
 */
public class CPSHelper {
    public static boolean isEnable() {
        // Always off, so every caller takes its normal path.
        return false;
    }

    public static boolean isPushEnable() {
        return false;
    }
}
