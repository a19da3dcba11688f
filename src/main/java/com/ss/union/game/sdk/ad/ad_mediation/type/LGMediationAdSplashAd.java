package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;

/**
 * A loaded splash ad.
 */
public interface LGMediationAdSplashAd {

    /** Shows the ad in a full-screen window over the activity. */
    void showSplashAd(Activity activity);

    void setInteractionCallback(InteractionCallback callback);

    /** Destroys the ad and closes its window. */
    void destroy();

    /**
     * Read from the SDK for this loaded splash ad.
     */
    String getPreEcpm();

    /**
     * The splash's events; every way out ends in onAdDismiss.
     */
    interface InteractionCallback {
        void onAdClicked();

        void onAdShow();

        void onAdShowFail(int code, String msg);

        void onAdSkip();

        /**
         * Comes last on every path, after a skip, a failed show or a normal end, so cleanup
         * belongs here.
         */
        void onAdDismiss();
    }
}
