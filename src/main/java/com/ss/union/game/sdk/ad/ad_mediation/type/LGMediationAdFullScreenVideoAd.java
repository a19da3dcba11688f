package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;

import com.bytedance.msdk.api.TTAdConstant;

/**
 * A loaded full-screen video ad.
 */
public interface LGMediationAdFullScreenVideoAd {

    void setInteractionCallback(InteractionCallback callback);

    /**
     * Check before showing a full-screen video ad.
     */
    boolean isReady();

    void destroy();

    void showFullScreenVideoAd(Activity activity);

    /** Shows the ad for a scene; a null scene shows it plainly. */
    void showFullScreenVideoAd(Activity activity, TTAdConstant.GroMoreRitScenes scenes, String customizeScenes);

    String getPreEcpm();

    /**
     * The video's events.
     */
    interface InteractionCallback {
        void onFullVideoAdShow();

        /**
         * The code and message of a show that failed.
         */
        void onFullVideoAdShowFail(int errorCode, String errorMsg);

        void onFullVideoAdClick();

        void onFullVideoAdClosed();

        void onVideoComplete();

        /**
         * A playback error carries no code or message here.
         */
        void onVideoError();

        /**
         * The player skipped the video before it ended.
         */
        void onSkippedVideo();
    }
}
