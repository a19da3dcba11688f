package com.ss.union.game.sdk.core.realName.presenter;

import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;
import com.ss.union.game.sdk.core.base.constant.CoreUrls;
import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;

import org.json.JSONObject;

/**
 * Sends a name and ID number to the backend to verify the device or the logged-in account. A
 * success grants the award when the server options enable it (the award form was shown).
 */
public class RealNamePresenter extends BasePresenter<RealNameContract.RealNameContractView> {

    public void deviceRealName(String idCard, String name) {
        // Passing true routes the reply to the view's device callbacks.
        verify(CoreNetClient.post(CoreUrls.RealName.URL_POST_DEVICE_REAL_NAME), idCard, name, true);
    }

    public void accountRealName(String idCard, String name) {
        // The account variant adds the current open id and login token. verify then adds the
        // device id, name and ID number for both variants.
        verify(CoreNetClient.post(CoreUrls.RealName.URL_POST_ACCOUNT_REAL_NAME)
                .param("open_id", LGAccountDataUtil.getCurrentUserOpenId())
                .param("token", LGAccountDataUtil.getLoginToken()), idCard, name, false);
    }

    private void verify(ACoreRequestPost post, String idCard, String name, final boolean device) {
        post.param("bd_did", AppLogManager.getInstance().getDid())
                .param("id_card", idCard)
                .param("name", name)
                .api(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
                    @Override
                    public void onNetSuccess(ICoreNetRequest<ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        // The view may be gone by the time the request ends. In that case the
                        // reply is dropped and no callback runs.
                        RealNameContract.RealNameContractView view = getView();
                        if (view == null) {
                            return;
                        }
                        JSONObject data = response.data.optJSONObject("data");
                        // A reply without "data" or without "is_adult" reads as not adult.
                        boolean isAdult = data != null && data.optBoolean("is_adult");
                        // The award follows the server option at reply time, not anything in the
                        // reply. With the option off, the reward passed on is null.
                        boolean isReward = GameOptionConfig.GameOption.IdentifyAward.awardEnable();
                        LGRealNameRewardInfo reward = isReward ? new LGRealNameRewardInfo() : null;
                        if (device) {
                            view.onDeviceRealNameSuccess(isAdult, isReward, reward);
                        } else {
                            view.onAccountRealNameSuccess(isAdult, isReward, reward);
                        }
                    }

                    @Override
                    public void onNetError(ICoreNetRequest<ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        // The base handling runs even when the view is gone.
                        super.onNetError(request, response);
                        RealNameContract.RealNameContractView view = getView();
                        if (view == null) {
                            return;
                        }
                        if (device) {
                            view.onDeviceRealNameFailure(response.code(), response.message());
                        } else {
                            view.onAccountRealNameFailure(response.code(), response.message());
                        }
                    }
                });
    }
}
