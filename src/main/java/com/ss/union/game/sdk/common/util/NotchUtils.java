package com.ss.union.game.sdk.common.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

/**
 * Display cutout (notch) detection.
 */
public class NotchUtils {

    /** True when the activity's window reports a display cutout (API 28+; false before). */
    public static boolean hasNotchScreen(Activity activity) {
        if (Build.VERSION.SDK_INT < 28) {
            return false;
        }
        // Root insets are null until the view is attached, so a call before the window shows gives
        // false.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
