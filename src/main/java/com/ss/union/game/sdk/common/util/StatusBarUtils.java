package com.ss.union.game.sdk.common.util;

import android.content.res.Resources;

/**
 * Status bar metrics.
 */
public class StatusBarUtils {

    /** The system's "status_bar_height" dimension in pixels, or 0 when it has none. */
    public static int getStatusBarHeight() {
        // Uses system resources, so this works without an app context or init.
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }
}
