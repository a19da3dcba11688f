package com.ss.union.game.sdk.core.personalProtection;

import android.text.TextUtils;
import android.webkit.WebView;

import com.ss.union.game.sdk.common.webview.jsbridge.JSBridgeModel;
import com.ss.union.game.sdk.common.webview.jsbridge.LGJsBridge;
import com.ss.union.game.sdk.core.announcement.callback.LGAnnouncementWindowCallback;
import com.ss.union.game.sdk.core.announcement.fragment.AnnouncementFragment;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;
import com.ss.union.game.sdk.core.deviceInfo.callback.ICloseDeviceInfoCallback;
import com.ss.union.game.sdk.core.deviceInfo.callback.IQueryDevicePrivacyInfoCallback;
import com.ss.union.game.sdk.core.deviceInfo.impl.DeviceInfoServiceImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息保护: opens the personal-privacy settings page of the server options in the
 * announcement web dialog, and answers that page's requests to query and to close the device
 * information.
 */
public class PersonalProtectionService {
    // h5 to app: 查询 / 关闭设备信息; replies are typed "__REPLY__" + type with payload {code, message, data}
    private static final String QUERY_DEVICE_INFO_TYPE = "QUERY_DEVICE_INFO";
    private static final String CLOSE_DEVICE_INFO_TYPE = "CLOSE_DEVICE_INFO";

    /**
     * Eager singleton that holds no state.
     */
    private static final PersonalProtectionService INSTANCE = new PersonalProtectionService();

    private PersonalProtectionService() {
    }

    public static PersonalProtectionService getInstance() {
        return INSTANCE;
    }

    /**
     * onShow as the window opens, onClose as it closes. Without a URL in the server options only
     * onClose is called, and the reason is logged.
     */
    public void openPersonalPrivacySettingWindow(final LGPersonalWindowCallback callback) {
        String url = GameOptionConfig.GameOption.PersonalProtection.getPersonalProtectionUrl();
        // A null and an empty URL both count as missing.
        if (TextUtils.isEmpty(url)) {
            LogCoreUtils.logPersonalProtection("no personal protection url in the server options, window not opened");
            if (callback != null) {
                callback.onClose();
            }
            return;
        }
        if (callback != null) {
            // Called before the dialog is requested; the dialog's own onShow is ignored.
            callback.onShow();
        }
        AnnouncementFragment.showPersonalWindow(url, new LGAnnouncementWindowCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onClose() {
                if (callback != null) {
                    callback.onClose();
                }
            }

            // A dialog failure reaches neither onShow nor onClose of the caller.
            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * Answers a page message of the personal-privacy window; other types are left alone.
     */
    public static void onJsMessage(final LGJsBridge bridge, final WebView webView, final JSBridgeModel model) {
        // The constant comes first, so a null type matches nothing and the message is ignored.
        if (QUERY_DEVICE_INFO_TYPE.equals(model.type)) {
            DeviceInfoServiceImpl.getInstance().queryDevicePrivacyInfo(new IQueryDevicePrivacyInfoCallback() {
                @Override
                public void onQuerySuccess(String json) {
                    // A success reply carries code 0, an empty message and the device information
                    // as data.
                    reply(bridge, webView, model, 0, "", json);
                }

                @Override
                public void onFail(int code, String msg) {
                    reply(bridge, webView, model, code, msg, null);
                }
            });
        } else if (CLOSE_DEVICE_INFO_TYPE.equals(model.type)) {
            DeviceInfoServiceImpl.getInstance().closeDeviceInfo(new ICloseDeviceInfoCallback() {
                @Override
                public void onSuccess(String message) {
                    // A close success carries the backend's message and no data.
                    reply(bridge, webView, model, 0, message, null);
                }

                @Override
                public void onFail(int code, String msg) {
                    reply(bridge, webView, model, code, msg, null);
                }
            });
        }
    }

    /**
     * Example: a QUERY_DEVICE_INFO request is answered with the type "__REPLY__QUERY_DEVICE_INFO",
     * which lets the page match the reply to its request.
     */
    private static void reply(LGJsBridge bridge, WebView webView, JSBridgeModel model, int code, String message, String data) {
        LogCoreUtils.logPersonalProtection(model.type + ": " + code + " " + message);
        JSBridgeModel answer = new JSBridgeModel();
        answer.type = "__REPLY__" + model.type;
        answer.payload = new JSONObject();
        try {
            // putOpt skips a null message, so the field is then absent rather than null.
            answer.payload.put("code", code).putOpt("message", message);
            if (data != null) {
                // When data is not a JSON object's text, the reply still goes out with code and
                // message but no data.
                answer.payload.put("data", new JSONObject(data));
            }
        } catch (JSONException e) {
            LogCoreUtils.logPersonalProtection("bad device info: " + e);
        }
        // Sent even after a JSON error, so the page always gets its reply.
        bridge.injectJsByModel(webView, answer);
    }
}
