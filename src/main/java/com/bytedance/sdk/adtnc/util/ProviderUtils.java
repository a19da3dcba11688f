package com.bytedance.sdk.adtnc.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

/**
 * The content providers the app's manifest declares.
 */
public class ProviderUtils {
    /** Null when the package cannot be read. */
    public static ProviderInfo[] getProviders(Context context) {
        try {
            // providers itself may be null when the manifest declares none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
