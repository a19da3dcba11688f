/*
 * Wraps a mediation interstitial full-screen ad, giving callers readiness, show, destroy and price
 * queries plus event relay to an InteractionCallback. The gate from AdShowGate decides first: when
 * it says bypass, isReady returns true and showing skips the ad, firing onVideoComplete then
 * onInterstitialFullClosed straight away. Otherwise showInterstitialFullAd runs on the main
 * thread, binds a listener capturing the callback stored by setInteractionCallback, and then shows
 * the ad. That listener posts each forwarded event through MainThreadExecutor and checks for a
 * null callback when it runs.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdLogger;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdShowGate;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdInterstitialFullAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdInterstitialFullAd;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

public class InterstitialFullAdWrapper implements LGMediationAdInterstitialFullAd {

    private GMInterstitialFullAd interstitialAd;
    private final LGMediationAdInterstitialFullAdDTO adData;

    /**
     * Captured by the listener at show time; it should be set before showing, since replacing it
     * afterwards affects only later shows.
     */
    private InterstitialFullAdWrapper.InteractionCallback callback;

    public InterstitialFullAdWrapper(GMInterstitialFullAd interstitialAd, LGMediationAdInterstitialFullAdDTO adData) {
        this.interstitialAd = interstitialAd;
        this.adData = adData;
    }

    @Override
    public void showInterstitialFullAd(final Activity activity) {
        // Off the main thread the call re-posts itself with the same activity and returns
        // immediately.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    showInterstitialFullAd(activity);
                }
            });
            return;
        }
        // 是否有兜底逻辑
        if (AdShowGate.shouldBypassAd()) {
            // Nothing is displayed; the callbacks run synchronously in completion-then-close
            // order, and only when one is set.
            if (callback != null) {
                callback.onVideoComplete();
                callback.onInterstitialFullClosed();
            }
            return;
        }
        AdLogger.log("showInterstitialFullAd() Start");
        // A null ad makes the show a silent no-op with no callback.
        if (interstitialAd != null) {
            // The listener is bound before showAd so that no event from this show is missed.
            bindInterstitialListener(interstitialAd, callback);
            interstitialAd.showAd(activity);
        }
    }

    @Override
    public void setInteractionCallback(InteractionCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isReady() {
        // Bypass mode reports ready even without an underlying ad.
        if (AdShowGate.shouldBypassAd()) {
            return true;
        }
        return interstitialAd != null && interstitialAd.isReady();
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public String getPreEcpm() {
        // Returns "" rather than delegating when no ad was supplied.
        if (interstitialAd == null) {
            return "";
        }
        return interstitialAd.getPreEcpm();
    }

    private void bindInterstitialListener(GMInterstitialFullAd interstitialFullAd, final InterstitialFullAdWrapper.InteractionCallback callback) {
        // Without an ad there is nothing to attach a listener to.
        if (interstitialFullAd == null) {
            return;
        }
        interstitialFullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                AdLogger.log("onInterstitialFullShow() show");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each forwarded event checks the callback when the posted runnable runs
                        // and logs instead when it is absent.
                        if (callback != null) {
                            callback.onInterstitialFullShow();
                        } else {
                            AdLogger.log("InterstitialFullAd InteractionCallback is null");
                        }
                    }
                });
            }

            @Override
            public void onInterstitialFullShowFail(final AdError error) {
                AdLogger.log("onInterstitialFullShowFail() onInterstitialFullShowFail " + "code = " + error.code + "--message = " + error.message);
                // Show failures also go to the error-convert service, tagged "03" with the ad's
                // code and message, before the callback is posted.
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", error.code, error.message));
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onInterstitialFullShowFail(error.code, error.message);
                        } else {
                            AdLogger.log("InterstitialFullAd InteractionCallback is null");
                        }
                    }
                });
            }

            @Override
            public void onInterstitialFullClick() {
                AdLogger.log("onInterstitialFullClick() click");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onInterstitialFullClick();
                        } else {
                            AdLogger.log("InterstitialFullAd InteractionCallback is null");
                        }
                    }
                });
            }

            @Override
            public void onInterstitialFullClosed() {
                AdLogger.log("onInterstitialFullClosed() close");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // Closing only notifies the callback; releasing the ad is left to
                            // destroy.
                            callback.onInterstitialFullClosed();
                        } else {
                            AdLogger.log("InterstitialFullAd InteractionCallback is null");
                        }
                    }
                });
            }

            @Override
            public void onVideoComplete() {
                AdLogger.log("onVideoComplete() complete");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onVideoComplete();
                        } else {
                            AdLogger.log("InterstitialFullAd InteractionCallback is null");
                        }
                    }
                });
            }

            @Override
            public void onVideoError() {
                AdLogger.log("onVideoError() error");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onVideoError();
                        } else {
                            AdLogger.log("InterstitialFullAd InteractionCallback is null");
                        }
                    }
                });
            }

            @Override
            public void onSkippedVideo() {
                AdLogger.log("onSkippedVideo() skip");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSkippedVideo();
                        } else {
                            AdLogger.log("InterstitialFullAd InteractionCallback is null");
                        }
                    }
                });
            }

            @Override
            public void onAdOpened() {
                // Opened, left-application and reward-verify events are only logged; the callback
                // interface receives none of them.
                AdLogger.log("onAdOpened()");
            }

            @Override
            public void onAdLeftApplication() {
                AdLogger.log("onAdLeftApplication()");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                AdLogger.log("onRewardVerify()");
            }
        });
    }
}
