package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * A loaded banner ad.
 */
public interface LGMediationAdBannerAd {

    /** Shows the banner in the activity's content view, offset from its top-left corner. */
    void show(Activity activity, int marginLeft, int marginTop);

    /** Shows the banner at the top-left of the given parent. */
    void show(ViewGroup parent);

    /** Takes the banner off the screen and destroys it. */
    void remove();

    /**
     * All of this banner's events go to the callback set here.
     */
    void setInteractionCallback(InteractionCallback callback);

    String getPreEcpm();

    /**
     * The banner's events.
     */
    interface InteractionCallback {
        void onAdOpened();

        void onAdLeftApplication();

        void onAdClosed();

        void onAdClicked();

        /**
         * A display that fails comes through onAdShowFail instead of this call.
         */
        void onAdShow();

        /**
         * The code and message of a show that failed.
         */
        void onAdShowFail(int code, String msg);
    }
}
