package com.bytedance.sdk.adtnc.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * Debug log of the ad-TNC classes: one line of the method name and the parts, separated by spaces.
 */
public class AdTncLogger {
    public static void log(String tag, String method, Object... parts) {
        // Each part is joined by its toString.
        Log.d(tag, method + " " + TextUtils.join(" ", parts));
    }
}
