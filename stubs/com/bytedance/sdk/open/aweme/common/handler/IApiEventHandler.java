/*
 * Stand-in for the sign-in SDK's event handler (com.bytedance.sdk.open), which is not part of this
 * project.
 */
package com.bytedance.sdk.open.aweme.common.handler;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

/** Told what an intent from the sign-in app carries. */
public interface IApiEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);

    void onErrorIntent(Intent intent);
}
