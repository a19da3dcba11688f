/*
 * Starts AppLog with the app id and channel, then reacts to its callbacks. Each time AppLog
 * reports a new device id and install id, the listener pushes them into the event headers, sets
 * the shared network parameters, copies the SDK common params into AppLog headers, syncs the uid,
 * and replays a resume for the top activity. It then runs the push module's second step by
 * reflection unless the CPS config has push turned off. The oaid callback only updates the event
 * headers.
 */
package com.ss.union.game.sdk.core.base.component;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.ad.SdkBuildConfig;
import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.DeviceUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.common.util.reflect.Reflect;
import com.ss.union.game.sdk.common.util.reflect.ReflectException;
import com.ss.union.game.sdk.core.applog.AppLogIdUpdateListener;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.applog.AppLogOaidListener;
import com.ss.union.game.sdk.core.applog.header.AppLogHeaderHelper;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.cps.CPSHelper;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.LGDetectionManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;
import com.ss.union.game.sdk.core.base.event.EventJSONHeaders;
import com.ss.union.game.sdk.core.base.uid.IUidCallback;
import com.ss.union.game.sdk.core.base.uid.LGUidDataUtil;
import com.ss.union.game.sdk.core.base.utils.LGSDKParam;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import java.util.Iterator;
import java.util.Map;

/**
 * 该类为AppLog初始化专用类
 */
public class AppLogInitializer {
    /**
     * Package-private entry that applies the SDK common params as AppLog headers; the id listener
     * calls it after the network parameters are set.
     */
    static void injectCommonParams() {
        setCommonHeaders();
    }

    public static void init() {
        AppLogManager.getInstance().init(
                GlobalApplicationUtils.getContext(),
                AppIdManager.apAppID(),
                ConfigManager.AppConfig.appChannel(),
                true);

        // The whole sequence below runs again on every id change, not just the first.
        AppLogManager.getInstance().registerIdUpdateListener(new AppLogIdUpdateListener() {
            @Override
            public void onIdChanged(String newDid, String newIid) {
                LGDetectionManager.getDetectionApi().detection(LGDetectionConstant.DetectionType.APP_LOG, "深度转化返回did，检测未通过", LGDetectionConstant.DetectionState.PASS);

                EventJSONHeaders.getInstance().updateDid(newDid);
                EventJSONHeaders.getInstance().updateIid(newIid);
                // Reads did and iid back from AppLogManager rather than using the callback
                // arguments.
                setCommonParams();
                // 设置 device_id 等相关参数
                injectCommonParams();
                syncUid();
                notifyAppLogResume();
                // The push second step runs when CPS is off, or when CPS is on and its push flag
                // is set; with CPS on and push off it only logs.
                if (CPSHelper.isEnable()) {
                    if (CPSHelper.isPushEnable()) {
                        initSecondStepPush();
                    } else {
                        LogUtils.log("CPSHelper.isPushEnable : " + CPSHelper.isPushEnable());
                    }
                } else {
                    initSecondStepPush();
                }

            }
        });

        AppLogManager.getInstance().registerOaidListener(new AppLogOaidListener() {
            @Override
            public void onOaidLoaded(String oaid) {
                EventJSONHeaders.getInstance().updateOaid(oaid);
            }
        });
        LGDetectionManager.getDetectionApi().detection(LGDetectionConstant.DetectionType.INIT, "初始化深度转化SDK", LGDetectionConstant.DetectionState.PASS);
    }

    private static void syncUid() {
        LGUidDataUtil.syncUid(new IUidCallback() {
            @Override
            public void onResponse(Long uid) {
            }
        });
    }

    /**
     * Calls the static initSecondStepPush on the push implementation class by reflection, so this
     * module needs no compile-time link to it; if the class or method is absent, the
     * ReflectException is logged and startup continues.
     */
    private static void initSecondStepPush() {
        try {
            Reflect.onClass("com.ss.union.game.sdk.push.PushServiceImpl")
                    .call("initSecondStepPush");
        } catch (ReflectException e) {
            LogCoreUtils.logInit("PushServiceImpl... exception: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Copies each non-null entry of LGSDKParam.commonParam into the AppLog common headers. A null
     * or empty map does nothing, and any throwable is swallowed, which can leave only the entries
     * before the failure applied.
     */
    private static void setCommonHeaders() {
        try {
            Map<String, String> commonParams = LGSDKParam.commonParam();
            if (commonParams != null && commonParams.size() > 0) {
                Iterator<Map.Entry<String, String>> iterator = commonParams.entrySet().iterator();
                while (iterator.hasNext()) {
                    final Map.Entry<String, String> entry = iterator.next();
                    if (entry != null) {
                        AppLogHeaderHelper.setCommonHeader(entry.getKey(), entry.getValue());
                    }
                }
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Sets the common parameters on CoreNetClient from live AppLog ids, app config and device
     * data; numbers become strings by concatenation with an empty string.
     */
    private static void setCommonParams(){
        CoreNetClient.commonParam("iid", AppLogManager.getInstance().getIid());
        CoreNetClient.commonParam("aid", AppIdManager.apAppID());
        CoreNetClient.commonParam("app_id", AppIdManager.lgAppID());
        CoreNetClient.commonParam("channel", ConfigManager.AppConfig.appChannel());
        CoreNetClient.commonParam("bd_did", AppLogManager.getInstance().getDid());
        CoreNetClient.commonParam("utm_campaign", "open");
        CoreNetClient.commonParam("utm_medium", "sdk");
        // The same number JSInterface reports as sdk_version, where it is sent as an int rather
        // than a string.
        CoreNetClient.commonParam("sdk_version", "3031");
        CoreNetClient.commonParam("sdk_version_name", SdkBuildConfig.VERSION_NAME);
        CoreNetClient.commonParam("sdk_type", "lg_sdk");
        if (!TextUtils.isEmpty(AppIdManager.dyAppKey())) {
            CoreNetClient.commonParam("client_key_douyin", AppIdManager.dyAppKey());
        }
        if (!TextUtils.isEmpty(AppIdManager.ttAppKey())) {
            CoreNetClient.commonParam("client_key", AppIdManager.ttAppKey());
        }
        CoreNetClient.commonParam("app_name", ConfigManager.AppConfig.appName());
        CoreNetClient.commonParam("app_name_display", DeviceUtils.getAppName());
        CoreNetClient.commonParam("package", ConfigManager.PackageConfig.getPackageName());
        CoreNetClient.commonParam("version_code", "" + DeviceUtils.getVersionCode());
        CoreNetClient.commonParam("app_version", DeviceUtils.getVersionName());
        CoreNetClient.commonParam("version_name", DeviceUtils.getVersionName());
        CoreNetClient.commonParam("device_platform", "android");
        CoreNetClient.commonParam("device_type", DeviceUtils.getBrand());
        CoreNetClient.commonParam("device_brand", DeviceUtils.getBrand());
        CoreNetClient.commonParam("device_model", DeviceUtils.getModel());
        CoreNetClient.commonParam("os_api", "" + DeviceUtils.getOsApi());
        CoreNetClient.commonParam("os_version", DeviceUtils.getOsVersion());
        CoreNetClient.commonParam("cur_stage", "" + ConfigManager.AppConfig.currentGameStage());
        CoreNetClient.commonParam("is_debug_mode", "" + ConfigManager.AppConfig.isDebug());

        String imei = DeviceUtils.getImei();
        if (!TextUtils.isEmpty(imei)) {
            CoreNetClient.commonParam("uuid", imei);
        }
    }

    private static void notifyAppLogResume() {
        // 通知 AppLog 当前栈顶 Activity 已 resume
        try {
            LogCoreUtils.logInit("---------------LG AppLogOnResume--------------");
            // With no top activity nothing is replayed; any error, including one from the AppLog
            // call, is printed and ignored.
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity != null) {
                AppLog.onResume(topActivity);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
