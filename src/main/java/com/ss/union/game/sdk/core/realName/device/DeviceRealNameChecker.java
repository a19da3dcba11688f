package com.ss.union.game.sdk.core.realName.device;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.constant.CoreUrls;
import com.ss.union.game.sdk.core.realName.callback.CheckDeviceRealNameCallback;
import com.ss.union.game.sdk.core.realName.entity.CheckDeviceRealNameInfo;

import org.json.JSONObject;

/**
 * Asks the backend for this device's real-name state, by its device id.
 */
public class DeviceRealNameChecker {

    /** Reports on the main thread; a reply without "data" counts as not verified. */
    public static void check(final CheckDeviceRealNameCallback callback) {
        // Only the device id is sent, so the result does not depend on any logged-in account.
        CoreNetClient.post(CoreUrls.RealName.URL_POST_DEVICE_CHECK)
                .param("bd_did", AppLogManager.getInstance().getDid())
                .api(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
                    @Override
                    public void onNetSuccess(ICoreNetRequest<ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        // optJSONObject gives null for a missing or non-object "data", and
                        // optBoolean gives false for a missing key. An incomplete reply therefore
                        // reads as not verified and not adult instead of failing.
                        JSONObject data = response.data.optJSONObject("data");
                        CheckDeviceRealNameInfo info = new CheckDeviceRealNameInfo();
                        info.is_identify_validated = data != null && data.optBoolean("is_identify_validated");
                        info.is_adult = data != null && data.optBoolean("is_adult");
                        callback.onSuccess(info);
                    }

                    @Override
                    public void onNetError(ICoreNetRequest<ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        // The base handling runs before the failure is passed to the caller.
                        super.onNetError(request, response);
                        callback.onFail(response.code(), response.message());
                    }
                });
    }
}
