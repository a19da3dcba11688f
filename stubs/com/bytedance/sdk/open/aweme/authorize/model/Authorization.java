/*
 * Stand-in for the sign-in SDK's authorisation model (com.bytedance.sdk.open), which is not part of
 * this project.
 */
package com.bytedance.sdk.open.aweme.authorize.model;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

/** An authorisation request and its response (type 2). */
public class Authorization {
    /** Asks the sign-in app for an auth code, to be returned to the activity {@link #callerLocalEntry}. */
    public static class Request extends BaseReq {
        public String callerLocalEntry;
    }

    public static class Response extends BaseResp {
        public String authCode;

        @Override
        public int getType() {
            return 2;
        }
    }
}
