package com.ss.union.game.sdk.core.deviceInfo.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import org.json.JSONObject;

/**
 * Adds this app's own information to the device information shown to the player.
 */
public class AppInfoHelper {

    /**
     * Puts "app_info" (name, package, version name and code) into the object, or into a new one
     * when it is null, and returns it.
     */
    public static JSONObject insertAppInfoToJsonObject(JSONObject jsonObject) {
        JSONObject result = jsonObject == null ? new JSONObject() : jsonObject;
        try {
            Context context = GlobalApplicationUtils.getContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            JSONObject appInfo = new JSONObject();
            appInfo.put("app_name", String.valueOf(info.applicationInfo.loadLabel(pm)));
            appInfo.put("package", info.packageName);
            appInfo.put("version_name", info.versionName);
            appInfo.put("version_code", info.versionCode);
            result.put("app_info", appInfo);
        } catch (Exception e) {
            LogUtils.log("AppInfoHelper", "no app info: " + e);
        }
        return result;
    }
}
