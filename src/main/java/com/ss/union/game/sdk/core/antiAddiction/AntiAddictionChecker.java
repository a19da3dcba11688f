package com.ss.union.game.sdk.core.antiAddiction;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.core.base.constant.CoreUrls;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;
import com.ss.union.game.sdk.core.realName.LGRealNameManagerImpl;
import com.ss.union.game.sdk.core.realName.callback.CheckDeviceRealNameCallback;
import com.ss.union.game.sdk.core.realName.device.DeviceRealNameChecker;
import com.ss.union.game.sdk.core.realName.entity.CheckDeviceRealNameInfo;

import org.json.JSONObject;

/**
 * Fires the global anti-addiction callback when this device is verified as a minor's and the
 * backend says a minor may not play now. Run at start-up and after a verification.
 */
public class AntiAddictionChecker {

    public static void check() {
        DeviceRealNameChecker.check(new CheckDeviceRealNameCallback() {
            @Override
            public void onSuccess(CheckDeviceRealNameInfo info) {
                // Only a verified minor goes on: adults and unverified devices never reach the
                // play-time request, so the callback cannot fire for them.
                if (info.is_identify_validated && !info.is_adult) {
                    checkMinorPlayTime();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // A failed device check is only logged; no callback fires and nothing retries
                // here.
                LogCoreUtils.logAntiAddiction("device check failed: code=" + errorCode + " msg=" + errorMsg);
            }
        });
    }

    private static void checkMinorPlayTime() {
        CoreNetClient.post(CoreUrls.RealName.URL_POST_MINOR_PLAY_TIME)
                .api(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
                    @Override
                    public void onNetSuccess(ICoreNetRequest<ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        JSONObject data = response.data.optJSONObject("data");
                        // optBoolean defaults to true, so a missing data object, a missing key or
                        // a non-boolean value lets the minor play; only an explicit false fires
                        // the callback.
                        if (data != null && !data.optBoolean("minor_can_play", true)) {
                            LogCoreUtils.logAntiAddiction("a minor may not play now");
                            // Nothing here remembers an earlier trigger, so every run of check()
                            // that finds false fires it again.
                            LGRealNameManagerImpl.getInstance().globalAntiAddiction();
                        }
                    }
                });
    }
}
