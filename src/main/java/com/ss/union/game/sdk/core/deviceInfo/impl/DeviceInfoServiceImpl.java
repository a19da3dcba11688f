/*
 * Implements the device-info query and close operations as a lazily created singleton. Each public
 * call first runs checkPreconditions, then rejects projects that use the account login feature
 * with code -2. Only after both checks does it POST the lg app id, package name and AppLog device
 * id. Network results arrive in anonymous callbacks that run the base class handling first and
 * then notify the caller. Closing also records progress in DeviceInfoLocalState, and on success
 * notifies RealNameLocalState and reports an event.
 */
package com.ss.union.game.sdk.core.deviceInfo.impl;

import android.util.Log;

import com.ss.union.game.sdk.common.callback.IFailCallback;
import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.NetworkUtils;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.constant.CoreUrls;
import com.ss.union.game.sdk.core.deviceInfo.state.DeviceInfoLocalState;
import com.ss.union.game.sdk.core.deviceInfo.callback.ICloseDeviceInfoCallback;
import com.ss.union.game.sdk.core.deviceInfo.callback.IQueryDevicePrivacyInfoCallback;
import com.ss.union.game.sdk.core.deviceInfo.common.AppInfoHelper;
import com.ss.union.game.sdk.core.deviceInfo.in.IDeviceInfoService;
import com.ss.union.game.sdk.core.event.reporter.AccountEventReporter;
import com.ss.union.game.sdk.core.realName.state.RealNameLocalState;

import org.json.JSONObject;

public class DeviceInfoServiceImpl implements IDeviceInfoService {
    /**
     * The holder class is loaded on first use of getInstance, so the instance is created lazily
     * and JVM class loading keeps creation to one instance.
     */
    private static class SingletonHolder {
        private static final DeviceInfoServiceImpl INSTANCE = new DeviceInfoServiceImpl();
    }

    private DeviceInfoServiceImpl() {
    }

    public static DeviceInfoServiceImpl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void queryDevicePrivacyInfo(IQueryDevicePrivacyInfoCallback callback) {
        if (!checkPreconditions(callback)) return;

        // The operation is allowed only when the config marks the game as running without user
        // login. Otherwise the caller gets -2, or an error log if no callback was given.
        if (!ConfigManager.LoginConfig.isNoUserLogin()) {
            if (callback != null) {
                callback.onFail(-2, "接入账号功能, 不允许调用该接口");
            } else {
                Log.e("LGSDK", "callback is null...");
            }
            return;
        }

        CoreNetClient
                .post(CoreUrls.DeviceInfo.URL_POST_QUERY_DEVICE_INFO)
                .param("app_id", AppIdManager.lgAppID())
                .param("package", ConfigManager.PackageConfig.getPackageName())
                .param("bd_did", AppLogManager.getInstance().getDid())
                .api(new ICoreNetCallback() {
                    @Override
                    public void onNetError(ICoreNetRequest request, CoreNetResponse response) {
                        // The raw request and response types are cast to the typed forms that the
                        // helper methods expect.
                        handleNetError((ACoreRequestPost) request, response);
                    }

                    @Override
                    public void onNetSuccess(ICoreNetRequest request, CoreNetResponse response) {
                        handleNetSuccess((ACoreRequestPost) request, response);
                    }

                    void handleNetError(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        // The base callback behaviour runs before the caller's callback is
                        // invoked.
                        super.onNetError(request, response);
                        if (callback != null) {
                            callback.onFail(response.code(), response.message());
                        }
                    }

                    void handleNetSuccess(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetSuccess(request, response);
                        // Without a callback the response body is never read.
                        if (callback != null) {
                            //返回appInfo
                            JSONObject dataJsonObj = response.data.optJSONObject("data");
                            JSONObject jsonObject = AppInfoHelper.insertAppInfoToJsonObject(dataJsonObj);
                            callback.onQuerySuccess(jsonObject.toString());
                        }
                    }
                });
    }

    @Override
    public void closeDeviceInfo(ICloseDeviceInfoCallback callback) {
        if (!checkPreconditions(callback)) return;

        if (!ConfigManager.LoginConfig.isNoUserLogin()) {
            if (callback != null) {
                callback.onFail(-2, "接入账号功能, 不允许调用该接口");
            } else {
                Log.e("LGSDK", "callback is null...");
            }
            return;
        }

        // The local state is marked as closing before the request is sent. The network callbacks
        // then move it to closed or close-failed.
        DeviceInfoLocalState.markClosing();
        CoreNetClient
                .post(CoreUrls.DeviceInfo.URL_POST_CLOSE_DEVICE_INFO)
                .param("app_id", AppIdManager.lgAppID())
                .param("package", ConfigManager.PackageConfig.getPackageName())
                .param("bd_did", AppLogManager.getInstance().getDid())
                .api(new ICoreNetCallback() {
                    @Override
                    public void onNetError(ICoreNetRequest request, CoreNetResponse response) {
                        handleNetError((ACoreRequestPost) request, response);
                    }

                    @Override
                    public void onNetSuccess(ICoreNetRequest request, CoreNetResponse response) {
                        handleNetSuccess((ACoreRequestPost) request, response);
                    }

                    void handleNetError(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetError(request, response);
                        // The local state is reset to failed before the caller is told, so a
                        // callback that retries sees the failed state rather than closing.
                        DeviceInfoLocalState.markCloseFailed();
                        if (callback != null) {
                            callback.onFail(response.code(), response.message());
                        }
                    }

                    void handleNetSuccess(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetSuccess(request, response);
                        // Local device-info and real-name states are updated whether or not a
                        // callback exists. The success event below is reported only when a
                        // callback was given.
                        DeviceInfoLocalState.markClosed();
                        RealNameLocalState.onDeviceInfoClosed();
                        if (callback != null) {
                            String message = response.data.optString("message");
                            callback.onSuccess(message);
                            // 事件上报
                            AccountEventReporter.reportLoginGuestNoAccountCloseSuccess();
                        }
                    }
                });
    }

    /**
     * Returns false after notifying the callback, or logging if there is none. Initialization is
     * checked first, so an uninitialized SDK with no network reports -204, not 100.
     */
    private boolean checkPreconditions(IFailCallback callback) {
        // 是否初始化
        if (!LGSDKCore.isSdkInitSuccess()) {
            if (callback != null) {
                callback.onFail(-204, "SDK还未初始化完成");
                Log.e("LGSDK", "SDK has not yet been initialized");
            } else {
                Log.e("LGSDK", "callback is null...");
            }
            return false;
        }
        // 网络检测
        if (!NetworkUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFail(100, "网络异常，请保持网络连接畅通，再重新操作");
                Log.e("LGSDK", "网络异常，请保持网络连接畅通，再重新操作");
            } else {
                Log.e("LGSDK", "callback is null...");
            }
            return false;
        }
        return true;
    }
}
