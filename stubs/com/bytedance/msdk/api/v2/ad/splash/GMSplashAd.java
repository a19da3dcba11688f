/*
 * Stand-in for the mediation ad SDK (com.bytedance.msdk), which is not part of this project: a
 * splash. Its load succeeds once the SDK is initialised (the fallback network is not needed). A
 * show puts a plain box reading "AD" into the container: the listener hears onAdShow when it is
 * attached to a window, onAdClicked when it is tapped, and onAdDismiss when its display time ends.
 * On the box, a view reading "Skip" (id msdk_splash_skip) tells the listener onAdSkip when tapped.
 */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class GMSplashAd extends GMBaseAd {
    /** How long a shown splash stays before it dismisses itself. */
    private static final long DISPLAY_MILLIS = 3000;
    private GMSplashAdListener listener;
    private final Runnable dismiss = () -> {
        if (listener != null) {
            listener.onAdDismiss();
        }
    };

    public GMSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotSplash slot, GMNetworkRequestInfo fallback, final GMSplashAdLoadCallback callback) {
        load(callback::onSplashAdLoadSuccess, callback::onSplashAdLoadFail);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        if (!startShow(container)) {
            MAIN.post(() -> {
                if (listener != null) {
                    listener.onAdShowFail(notReady());
                }
            });
            return;
        }
        container.addView(adView(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        }));
        container.addView(playerView("Skip", "msdk_splash_skip", () -> {
            if (listener != null) {
                listener.onAdSkip();
            }
        }));
        MAIN.postDelayed(dismiss, DISPLAY_MILLIS);
    }

    @Override
    public void destroy() {
        super.destroy();
        MAIN.removeCallbacks(dismiss);
    }
}
