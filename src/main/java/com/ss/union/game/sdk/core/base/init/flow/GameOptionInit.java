package com.ss.union.game.sdk.core.base.init.flow;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.flow.FlowList;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.config.service_config.bean.GameSDKOption;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;

import org.json.JSONObject;

/**
 * Fetches the server options and keeps them ({@link GameSDKOption}'s JSON, plus the ad config);
 * without an answer init goes on with the options kept from an earlier run.
 */
public class GameOptionInit extends FlowList.Flow {
    public static final String URL_GAME_OPTION = "https://api.sdk.example/client/sdk/game_option";

    @Override
    protected void run() {
        // next() runs exactly once on either path, so a failed fetch never stops start-up.
        CoreNetClient.post(URL_GAME_OPTION).json(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
            @Override
            public void onNetSuccess(ICoreNetRequest<ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                super.onNetSuccess(request, response);
                // optJSONObject gives null when "data" is missing or not an object, e.g.
                // {"data":null}; then nothing kept changes.
                JSONObject data = response.data.optJSONObject("data");
                if (data != null) {
                    // Game options are replaced before the ad config is parsed from the same
                    // object.
                    GameOptionConfig.GameOption.updateGameOption(GameSDKOption.fromJson(data));
                    ConfigManager.AdConfig.parse(data);
                }
                next();
            }

            @Override
            public void onNetError(ICoreNetRequest<ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                super.onNetError(request, response);
                // On an error the options kept from an earlier run stay in use.
                next();
            }
        });
    }
}
