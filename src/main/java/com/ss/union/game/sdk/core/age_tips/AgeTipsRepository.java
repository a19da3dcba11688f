package com.ss.union.game.sdk.core.age_tips;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.callback.CoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;

import org.json.JSONObject;

/**
 * Fetches the age-tip text from the backend, for when the server options carry none.
 */
public class AgeTipsRepository {
    private static final String URL_AGE_TIPS_CONTENT = "https://api.sdk.example/client/age_tips/content";

    /**
     * Answers on the main thread: the text of the reply's data.content ("" when missing), or the
     * error code and message.
     */
    public static void fetchAgeTipsContent(final CoreNetCallback callback) {
        CoreNetClient.post(URL_AGE_TIPS_CONTENT).api(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
            @Override
            public void onNetSuccess(ICoreNetRequest<ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                // A reply without a "data" object is still a success: the callback gets an empty
                // text, not an error.
                JSONObject data = response.data.optJSONObject("data");
                // optString also gives "" for a missing content key, so "" stands for no text
                // either way and callers cannot tell the two apart.
                callback.onSuccess(data == null ? "" : data.optString("content"));
            }

            @Override
            public void onNetError(ICoreNetRequest<ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                super.onNetError(request, response);
                // Code and message come from the failed response as they are.
                callback.onError(response.code(), response.message());
            }
        });
    }
}
