package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;

import com.bytedance.msdk.api.TTAdConstant;

/**
 * A loaded rewarded video ad.
 */
public interface LGMediationAdRewardVideoAd {

    /**
     * All of this video's events go to the callback set here.
     */
    void setInteractionCallback(InteractionCallback callback);

    boolean isReady();

    void destroy();

    void showRewardAd(Activity activity);

    /** Shows the ad for a scene; a null scene shows it plainly. */
    void showRewardAd(Activity activity, TTAdConstant.GroMoreRitScenes scenes, String customizeScenes);

    String getPreEcpm();

    /**
     * The video's events.
     */
    interface InteractionCallback {
        void onRewardedAdShow();

        void onRewardClick();

        /**
         * The code and message of a show that failed.
         */
        void onRewardedAdShowFail(int errorCode, String errorMsg);

        void onRewardedAdClosed();

        void onVideoComplete();

        void onVideoError();

        /**
         * rewardAmount arrives as a float though the request sets it as an int; rewardVerify says
         * whether the reward passed verification.
         */
        void onRewardVerify(boolean rewardVerify, float rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
