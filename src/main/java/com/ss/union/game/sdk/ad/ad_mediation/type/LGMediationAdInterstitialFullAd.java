package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;

/**
 * A loaded full-screen interstitial ad.
 */
public interface LGMediationAdInterstitialFullAd {

    void showInterstitialFullAd(Activity activity);

    void setInteractionCallback(InteractionCallback callback);

    boolean isReady();

    void destroy();

    String getPreEcpm();

    /**
     * The interstitial's events.
     */
    interface InteractionCallback {
        void onInterstitialFullShow();

        /**
         * The code and message of a show that failed.
         */
        void onInterstitialFullShowFail(int errorCode, String errorMsg);

        void onInterstitialFullClick();

        void onInterstitialFullClosed();

        /**
         * The interstitial also reports video events, under the same names as the full-screen
         * video ad.
         */
        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();
    }
}
