package com.ss.union.game.sdk.core.base.punish.impl;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.core.applog.AppLogManager;

import org.json.JSONObject;

/**
 * Game punishments: asks the backend whether a role (or, with an empty role id, the device) is
 * punished, and keeps the last answer in SharedPreferences {@code lg_punish}, key {@code info}.
 */
public class GPServiceImpl {
    private static final String URL_PUNISH_INFO = "https://api.sdk.example/client/punish/info";
    /**
     * Created eagerly; every caller shares this one instance.
     */
    private static final GPServiceImpl INSTANCE = new GPServiceImpl();

    public static GPServiceImpl getGPService() {
        return INSTANCE;
    }

    public void requestPunishmentInfoWithRoleId(String roleId) {
        // An empty roleId asks about the device, sent as did.
        CoreNetClient.post(URL_PUNISH_INFO).param("role_id", roleId).param("did", AppLogManager.getInstance().getDid())
                .json(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
                    @Override
                    public void onNetSuccess(ICoreNetRequest<ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetSuccess(request, response);
                        // Only a success carrying a data object writes; the new answer replaces
                        // the kept one as a JSON string.
                        JSONObject data = response.data.optJSONObject("data");
                        if (data != null) {
                            SPUtils.getInstance("lg_punish").put("info", data.toString());
                        }
                    }
                });
    }
}
