package com.ss.union.game.sdk.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The app's package facts and the device's build facts. Not the engine-facing
 * {@code com.belbevo.device.DeviceUtils}.
 */
public class DeviceUtils {

    public static String getAppName() {
        Context context = GlobalApplicationUtils.getContext();
        // loadLabel falls back to the package name when the app has no label.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The app's version code, or 0 when unknown. */
    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** The app's version name, or "" when unknown. */
    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getOsApi() {
        // The API level as a number, unlike getOsVersion, which gives the release string.
        return Build.VERSION.SDK_INT;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Always "": the app holds no phone-state permission, so the IMEI is not read. */
    public static String getImei() {
        return "";
    }

    private static PackageInfo packageInfo() {
        Context context = GlobalApplicationUtils.getContext();
        try {
            // The app's own package is always installed, so null here only covers the checked
            // exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
