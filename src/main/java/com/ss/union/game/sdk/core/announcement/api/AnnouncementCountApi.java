package com.ss.union.game.sdk.core.announcement.api;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.core.announcement.callback.LGQueryAnnouncementCountCallback;
import com.ss.union.game.sdk.core.announcement.model.LGAnnouncementCountModel;

import org.json.JSONObject;

/**
 * Asks the backend for the number of unread announcements.
 */
public class AnnouncementCountApi {
    private static final String URL_ANNOUNCEMENT_COUNT = "https://api.sdk.example/client/announcement/count";

    /**
     * Answers on the main thread with data.total of the reply, or the error code and message.
     */
    public static void fetchCount(final LGQueryAnnouncementCountCallback callback) {
        CoreNetClient.post(URL_ANNOUNCEMENT_COUNT).api(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
            @Override
            public void onNetSuccess(ICoreNetRequest<ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                // A reply without a "data" object still succeeds, with total 0.
                JSONObject data = response.data.optJSONObject("data");
                LGAnnouncementCountModel model = new LGAnnouncementCountModel();
                // optInt also gives 0 for a missing or non-numeric total and parses a numeric
                // string, e.g. "3" reads as 3; so 0 cannot tell "no unread" from a malformed
                // reply.
                model.total = data == null ? 0 : data.optInt("total");
                callback.onSuccess(model);
            }

            @Override
            public void onNetError(ICoreNetRequest<ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                super.onNetError(request, response);
                // Code and message pass on unchanged; no model is made.
                callback.onFail(response.code(), response.message());
            }
        });
    }
}
