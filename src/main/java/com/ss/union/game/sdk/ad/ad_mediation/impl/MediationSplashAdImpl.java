/*
 * Wraps a mediation splash ad so a caller can show it over an activity and follow its lifecycle
 * through one InteractionCallback. showSplashAd moves to the main thread, installs a listener on
 * the ad, adds a full-screen window and has the ad render into it. Listener events are forwarded
 * to the callback on the main thread and reported to the event trackers on whatever thread
 * delivered them. Skip, a failed show and a failed addView all end in dismiss, which sends
 * onAdDismiss; destroy also releases the ad first. Events that arrive before
 * setInteractionCallback are only logged.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.ss.union.game.sdk.ad.ad_mediation.event.AdEventTracker;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdLogger;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdSplashAd;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;
import com.ss.union.game.sdk.core.event.reporter.AdEventReporter;

/**
 * 聚合SDK 开屏广告
 */

public class MediationSplashAdImpl implements LGMediationAdSplashAd {
    /**
     * Splash ad wrapper: adds a full-screen window over the activity, shows the ad in it and
     * removes the window once, on dismiss, skip, destroy, a failed show or a failed addView.
     */
    public static final String TAG = "LGMediationAdSplashAdImpl";
    /**
     * Saved before the window is added; dismiss removes the window through this activity's
     * WindowManager, so it must be the one the window was added to.
     */
    private Activity activity;
    /**
     * Nothing sets this back to null, so after the first show it stays set for the life of the
     * instance.
     */
    private FrameLayout containerView;
    /**
     * Read when each posted event runs, not when the event arrives; null means the event is only
     * logged.
     */
    private InteractionCallback interactionCallback;
    private GMSplashAd gmSplashAd;
    private final LGMediationAdSplashAdDTO adDto;
    /**
     * Guards dismiss() so the window is removed and onAdDismiss fires at most once, even when
     * skip, show fail, dismiss and destroy all arrive.
     */
    private boolean dismissed = false;

    public MediationSplashAdImpl(GMSplashAd splashAd, LGMediationAdSplashAdDTO adDto) {
        this.gmSplashAd = splashAd;
        this.adDto = adDto;
    }


    @Override
    public void showSplashAd(final Activity activity) {
        // A null activity is logged and ignored, with no callback at all.
        if (activity == null) {
            AdLogger.log("showSplashVideoAd() activity = null");
            return;
        }

        // Off the main thread the call re-posts itself with the same activity and returns, so the
        // window work below always runs on the main looper.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    showSplashAd(activity);

                }
            });
            return;
        }

        AdLogger.log("showSplashVideoAd() start");

        // A second show finds the container set and returns without any callback, even after the
        // first has been dismissed, so an instance shows at most once.
        if (containerView != null) {
            AdLogger.log("showSplashVideoAd() mContainerView != null");
            return;
        }

        this.activity = activity;

        // The listener is installed before the window is added and before showAd is posted, so no
        // event from showAd can arrive unheard.
        gmSplashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdDismiss() {
                AdLogger.log("showSplashVideoAd() onAdDismiss");
                // Posting keeps window removal on the main thread whatever thread delivers this
                // event, while the reports below run on the delivering thread.
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
                // A missing DTO reports an empty code ID instead of failing; the same pattern is
                // used by every event.
                AdEventTracker.reportDismiss(adDto != null ? adDto.codeID : "", "splash");
                AdEventReporter.reportAdSplashJumpCutDownCloseSuccess();
            }

            @Override
            public void onAdClicked() {
                AdLogger.log("showSplashVideoAd() onAdClicked");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {

                        if (interactionCallback != null) {
                            interactionCallback.onAdClicked();
                        } else {
                            AdLogger.log("RewardVideoAd InteractionCallback is null");
                        }
                    }
                });
                AdEventTracker.reportClick(adDto != null ? adDto.codeID : "", "splash");
                AdEventReporter.reportAdSplashJumpSuccess();
            }

            @Override
            public void onAdShow() {
                AdLogger.log("showSplashVideoAd() onAdShow");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {

                        if (interactionCallback != null) {
                            interactionCallback.onAdShow();
                        } else {
                            AdLogger.log("RewardVideoAd InteractionCallback is null");
                        }
                    }
                });
                AdEventTracker.reportShow(adDto != null ? adDto.codeID : "", "splash");
                AdEventReporter.reportAdSplashShowSuccess();
            }

            @Override
            public void onAdShowFail(final AdError error) {
                // Reads error.code and error.message directly, so the ad must pass a non-null
                // error.
                AdLogger.log("showSplashVideoAd() onAdShowFail code = " + error.code + "---message = " + error.message);
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", error.code, error.message));
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {

                        if (interactionCallback != null) {
                            interactionCallback.onAdShowFail(error.code, error.message);
                        } else {
                            AdLogger.log("RewardVideoAd InteractionCallback is null");
                        }
                        // A failed show ends the ad: the window comes off and onAdDismiss follows.
                        dismiss();
                    }
                });

                AdEventTracker.reportShowFail(adDto != null ? adDto.codeID : "", "splash", String.valueOf(error.code), error.message);

            }

            @Override
            public void onAdSkip() {
                AdLogger.log("showSplashVideoAd() onAdSkip");

                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {

                        if (interactionCallback != null) {
                            interactionCallback.onAdSkip();
                        } else {
                            AdLogger.log("RewardVideoAd InteractionCallback is null");
                        }
                        // Skip goes through destroy, so the ad is released as well as the window
                        // removed, and onAdDismiss follows onAdSkip.
                        destroy();
                    }
                });

                AdEventTracker.reportSkip(adDto != null ? adDto.codeID : "", "splash");
                AdEventReporter.reportAdSplashSkipSuccess();
            }
        });

        // The container gets a window of its own instead of joining the activity's content view,
        // so the ad sits above everything the activity shows.
        containerView = new FrameLayout(activity);
        ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerView.setLayoutParams(containerParams);
        WindowManager.LayoutParams windowParams =
                new WindowManager.LayoutParams();
        // TRANSLUCENT keeps transparent pixels, TYPE_APPLICATION added through the activity's
        // WindowManager attaches the window to that activity, and FLAG_FULLSCREEN hides the status
        // bar while it is up.
        windowParams.format = android.graphics.PixelFormat.TRANSLUCENT;
        windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        windowParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        try {
            activity.getWindowManager().addView(containerView, windowParams);
            // showAd is posted to the container's queue so it runs on a later main-thread pass
            // after addView returns, not inside this call.
            containerView.post(new Runnable() {
                @Override
                public void run() {
                    gmSplashAd.showAd(containerView);
                }
            });
            AdLogger.log("showSplashVideoAd() addView success");
        } catch (Throwable e) {
            // After a failed addView, dismiss's removeView fails inside its own try, but
            // onAdDismiss still reaches the callback.
            AdLogger.log("showSplashVideoAd() addView error " + e.getMessage());
            dismiss();
        }

    }


    @Override
    public void setInteractionCallback(InteractionCallback interactionCallback) {
        this.interactionCallback = interactionCallback;
    }

    @Override
    public void destroy() {
        // Errors from the ad's destroy are swallowed so dismiss always runs; a repeated call
        // reaches dismiss, which returns at once.
        try {
            if (null != gmSplashAd) {
                gmSplashAd.destroy();
            }
        } catch (Throwable e) {

        }
        dismiss();
    }

    /**
     * The flag is set before removal, so a failing removeView is never retried, and onAdDismiss
     * fires whether or not a window was ever added.
     */
    private void dismiss() {
        if (dismissed) return;
        dismissed = true;
        try {
            if (null != containerView) {
                containerView.removeAllViews();
                // containerView is only non-null after showSplashAd has assigned activity, so
                // activity is set here.
                activity.getWindowManager().removeView(containerView);
            }
        } catch (Throwable e) {

        }
        if (interactionCallback != null) {
            interactionCallback.onAdDismiss();
        }

    }


    @Override
    public String getPreEcpm() {
        // A null ad yields an empty string instead of a call.
        if (gmSplashAd == null) {
            return "";
        }
        return gmSplashAd.getPreEcpm();
    }


}
