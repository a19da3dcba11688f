package com.ss.union.game.sdk.core.base.account;

/**
 * The signed-in account. The game has no account module, so nobody is signed in: real-name checks
 * go the device way.
 */
public class LGAccountDataUtil {
    /**
     * Fixed false, like isVisitor, so callers never see a signed-in user or guest.
     */
    public static boolean isLogined() {
        return false;
    }

    public static boolean isVisitor() {
        return false;
    }

    /**
     * Always false, so account verification never counts.
     */
    public static boolean isIdentifyValidated() {
        return false;
    }

    public static String getCurrentUserOpenId() {
        return "";
    }

    public static String getLoginToken() {
        return "";
    }
}
