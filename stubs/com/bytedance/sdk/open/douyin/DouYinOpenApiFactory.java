/*
 * Stand-in for the sign-in SDK's API factory (com.bytedance.sdk.open), which is not part of this
 * project. An authorisation request opens the sign-in app's stand-in (SignInAppActivity); the
 * intent it returns with is turned back into a response from its extras.
 */
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

/** Makes the API for one activity. */
public class DouYinOpenApiFactory {
    public static DouYinOpenApi create(final Activity activity) {
        return new DouYinOpenApi() {
            @Override
            public boolean authorize(Authorization.Request request) {
                activity.startActivity(new Intent(activity, SignInAppActivity.class)
                        .putExtra("caller_package", activity.getPackageName())
                        .putExtra("caller_entry", request.callerLocalEntry));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IApiEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null || extras.getInt("type") != 2) {
                    handler.onErrorIntent(intent);
                    return false;
                }
                Authorization.Response response = new Authorization.Response();
                response.errorCode = extras.getInt("error_code");
                response.errorMsg = extras.getString("error_msg");
                response.authCode = extras.getString("auth_code");
                handler.onResp(response);
                return true;
            }
        };
    }
}
