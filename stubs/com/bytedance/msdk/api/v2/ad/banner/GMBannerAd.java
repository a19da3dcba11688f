/*
 * Stand-in for the mediation ad SDK (com.bytedance.msdk), which is not part of this project: a
 * banner. Its load succeeds (once the SDK is initialised) and makes the banner view, a plain box
 * reading "AD"; the listener hears onAdShow when that view is attached to a window and onAdClicked
 * when it is tapped. On the box, a view reading "Close" (id msdk_banner_close) tells the listener
 * onAdClosed when tapped.
 */
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

public class GMBannerAd extends GMBaseAd {
    private GMBannerAdListener listener;
    private View bannerView;

    public GMBannerAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotBanner slot, final GMBannerAdLoadCallback callback) {
        load(() -> {
            FrameLayout banner = new FrameLayout(activity);
            banner.addView(adView(() -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            }, () -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }));
            banner.addView(playerView("Close", "msdk_banner_close", () -> {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }));
            bannerView = banner;
            callback.onAdLoaded();
        }, callback::onAdFailedToLoad);
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    /** The banner view once loaded and until destroyed, else null. */
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public void destroy() {
        super.destroy();
        bannerView = null;
    }
}
