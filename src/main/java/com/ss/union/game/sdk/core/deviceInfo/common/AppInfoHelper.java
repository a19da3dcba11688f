package com.ss.union.game.sdk.core.deviceInfo.common;

import com.ss.union.game.sdk.common.util.DeviceUtils;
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
        // A null argument gets a fresh object, so callers can always use the returned one.
        JSONObject result = jsonObject == null ? new JSONObject() : jsonObject;
        try {
            JSONObject appInfo = new JSONObject();
            appInfo.put("app_name", DeviceUtils.getAppName());
            appInfo.put("package", GlobalApplicationUtils.getContext().getPackageName());
            appInfo.put("version_name", DeviceUtils.getVersionName());
            appInfo.put("version_code", DeviceUtils.getVersionCode());
            // Added last, so a failure on any earlier field never leaves a partial app_info in the
            // result.
            result.put("app_info", appInfo);
        } catch (Exception e) {
            // On any failure app_info is not added, and the object is still returned.
            LogUtils.log("AppInfoHelper", "no app info: " + e);
        }
        return result;
    }
}
