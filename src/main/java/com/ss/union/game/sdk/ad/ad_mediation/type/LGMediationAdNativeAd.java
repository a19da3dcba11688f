package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;

/**
 * A loaded native (express) ad.
 */
public interface LGMediationAdNativeAd {

    /** Shows the ad at the top-left of the given parent. */
    void showNativeAd(ViewGroup parent);

    /** Shows the ad in the activity's content view, offset from its top-left corner. */
    void showNativeAd(Activity activity, int leftMargin, int topMargin);

    void setVideoCallback(VideoCallback callback);

    /**
     * The activity hosts the dislike choices; the one the player picks comes back through onClose.
     */
    void setDislikeCallback(Activity activity, DislikeCallback callback);

    void setNativeCallback(NativeCallback callback);

    boolean isReady();

    /** Takes the ad off the screen and destroys it. */
    void destroy();

    /**
     * The result of rendering arrives through NativeCallback: onRenderSuccess with the size, or
     * onRenderFail.
     */
    void render();

    /** The ad network's slot id of the shown ad, or null. */
    String getSlotId();

    /** The ad network's name of the shown ad, or null. */
    String getAdnName();

    String getPreEcpm();

    /**
     * The ad's video events.
     */
    interface VideoCallback {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        /**
         * Unlike the full-screen types, a native video error carries the SDK's AdError.
         */
        void onVideoError(AdError adError);
    }

    /**
     * The player closed the ad through its dislike choices.
     */
    interface DislikeCallback {
        /**
         * position and value identify the choice the player picked.
         */
        void onClose(int position, String value);
    }

    /**
     * The ad's show, click and render events.
     */
    interface NativeCallback {
        void onAdShow();

        void onAdClicked();

        /**
         * Gives the view, then the message, then the code: the reverse of the code-first error
         * calls elsewhere.
         */
        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(float width, float height);
    }
}
