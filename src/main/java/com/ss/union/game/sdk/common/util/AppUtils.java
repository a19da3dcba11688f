package com.ss.union.game.sdk.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * App-level helpers: debug flag, installed apps, opening links.
 */
public class AppUtils {

    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Opens the URL in the system browser; a failure is only logged. */
    public static void openSystemBrowser(String url) {
        try {
            // NEW_TASK is needed because the application context is not an activity.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GlobalApplicationUtils.getContext().startActivity(intent);
        } catch (Exception e) {
            LogUtils.log("openSystemBrowser failed: " + e);
        }
    }

    public static boolean isInstalledApp(String pkg) {
        try {
            // Package visibility rules on newer Android versions can hide an installed app, which
            // gives false here.
            GlobalApplicationUtils.getContext().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Intent getLaunchIntentForPackage(Context context, String pkg) {
        // Null when the package is missing or has no launcher activity.
        return context.getPackageManager().getLaunchIntentForPackage(pkg);
    }
}
