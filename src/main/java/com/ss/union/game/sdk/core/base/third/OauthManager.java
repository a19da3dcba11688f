package com.ss.union.game.sdk.core.base.third;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.ss.union.game.sdk.core.base.third.activity.TikTokLoginEntryActivity;

/**
 * Holds the callback of the sign-in app's authorisation in progress, from its request until
 * {@link TikTokLoginEntryActivity} hands it the result and releases it.
 */
public class OauthManager {
    private static OauthManager instance;
    private OauthCallback dyOauthCallback;

    private OauthManager() {
    }

    /**
     * Lazily creates the one instance; synchronized so concurrent first calls share it.
     */
    public static synchronized OauthManager init() {
        if (instance == null) {
            instance = new OauthManager();
        }
        return instance;
    }

    /** Asks the sign-in app for an auth code; it comes back through TikTokLoginEntryActivity to the callback. */
    public static void dyOauth(Activity activity, OauthCallback callback) {
        // Only one request is tracked: a second dyOauth replaces the first one's callback.
        init().dyOauthCallback = callback;
        Authorization.Request request = new Authorization.Request();
        // The sign-in app returns its result to this activity, named by class.
        request.callerLocalEntry = TikTokLoginEntryActivity.class.getName();
        DouYinOpenApiFactory.create(activity).authorize(request);
    }

    public OauthCallback getDyOauthCallback() {
        // Null before any request and after release().
        return dyOauthCallback;
    }

    public void release() {
        dyOauthCallback = null;
    }

    public interface OauthCallback {
        void onSuc(String authCode);

        void onFail(int code, String msg);
    }
}
