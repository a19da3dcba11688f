/*
 * Receives the Douyin open-platform authorization result. onCreate builds a DouYinOpenApi and
 * hands it the launching intent with this activity as handler. The API then calls onResp or
 * onErrorIntent. The auth code, or the error code and message, go to the callback held by
 * OauthManager, and both paths end in finishAuth.
 */
package com.ss.union.game.sdk.core.base.third.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.ss.union.game.sdk.core.base.third.OauthManager;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

public class TikTokLoginEntryActivity extends Activity implements IApiEventHandler {
    DouYinOpenApi openApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openApi = DouYinOpenApiFactory.create(this);
        // The intent is handled right away in onCreate, so one launch yields at most one result.
        openApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        logMessage("dyOauth onResp() type:" + baseResp.getType());
        // 2 为授权响应
        if (baseResp.getType() == 2) {
            // The cast relies on the type-2 check above. Responses of other types are logged only,
            // and the activity does not finish for them.
            Authorization.Response response = (Authorization.Response) baseResp;
            if (baseResp.isSuccess()) {
                onLoginSuccess(response.authCode);
            } else {
                onLoginFailed(response.errorCode, response.errorMsg);
            }
        }
    }

    @Override
    public void onErrorIntent(Intent intent) {
        // A malformed intent is reported with the fixed code -202, just like a failed
        // authorization.
        onLoginFailed(-202, "系统错误，请稍后再试");
    }

    private void onLoginSuccess(String code) {
        logMessage("dyOauth onSuc() authCode:"+code);
        OauthManager.OauthCallback callback = OauthManager.init().getDyOauthCallback();
        // With no registered callback the activity still releases OauthManager and finishes.
        if (callback != null) {
            callback.onSuc(code);
        }
        finishAuth();
    }

    private void onLoginFailed(int code, String msg) {
        logMessage("dyOauth onFail() code:"+code+",msg:"+msg);
        OauthManager.OauthCallback callback = OauthManager.init().getDyOauthCallback();
        // Mirrors the success path: the failure still ends in finishAuth when no callback is
        // registered.
        if (callback != null) {
            callback.onFail(code, msg);
        }
        finishAuth();
    }

    private void finishAuth() {
        // Releases the OauthManager state before closing, so that state is released on success and
        // failure alike.
        OauthManager.init().release();
        finish();
    }

    /**
     * Every message goes through LogCoreUtils.logDyAuthorization, which keeps the authorization
     * logs together.
     */
    public void logMessage(String message) {
        LogCoreUtils.logDyAuthorization(message);
    }


}
