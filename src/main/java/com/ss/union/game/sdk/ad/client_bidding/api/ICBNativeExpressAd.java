package com.ss.union.game.sdk.ad.client_bidding.api;

import android.content.Context;

import com.ss.union.game.sdk.ad.client_bidding.bean.CBLGNativeExpressAdView;
import com.ss.union.game.sdk.ad.client_bidding.bean.CBNativeExpressAdRequestBean;

import java.util.List;

/**
 * A native express ad load from one ad network, for one rit.
 */
public interface ICBNativeExpressAd {

    void setListener(OnNativeExpressAdListener listener);

    void load(Context context, CBNativeExpressAdRequestBean request);

    /** Told on the UI thread how the load ended. */
    interface OnNativeExpressAdListener {
        void onAdLoadedUIThread(List<CBLGNativeExpressAdView> ads);

        void onAdLoadFailedUIThread(int code, String msg);
    }
}
