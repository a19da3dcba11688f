/*
 * Wraps a mediation banner ad so a caller can place it in an activity's content area or a given
 * ViewGroup, take it down again, and receive its events. The public methods that touch views first
 * check the looper and re-post themselves through MainThreadExecutor when called off the main
 * thread. Showing stores the parent in parentView and builds containerView around the ad's banner
 * view; remove reads both fields to detach and destroy the ad, so it does nothing until a show has
 * stored a parent. setInteractionCallback installs the listener that forwards events, reports
 * tracking, and on close removes the banner before notifying.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.ss.union.game.sdk.ad.ad_mediation.event.AdEventTracker;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdLogger;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdBannerAd;
import com.ss.union.game.sdk.ad.ad_mediation.views.BannerContainerView;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.core.event.reporter.AdEventReporter;

public class BannerAdWrapper implements LGMediationAdBannerAd {

    /**
     * Underlying ad: supplies the banner view, receives the listener and is destroyed by remove.
     */
    private GMBannerAd bannerAd;
    private LGMediationAdNativeBannerAdDTO adData;
    /**
     * Set by addBannerToParent as soon as the parent and its context are non-null, even if the
     * banner view then proves null or already attached.
     */
    private ViewGroup parentView;
    /**
     * Created only when the banner view is actually attached; stays null if show stopped early.
     */
    private BannerContainerView containerView;

    public BannerAdWrapper(GMBannerAd bannerAd, LGMediationAdNativeBannerAdDTO data){
        this.bannerAd = bannerAd;
        this.adData = data;
    }

    @Override
    public void show(Activity activity, final int marginLeft, final int marginTop) {
        // Off the main thread the same call is re-posted with the same arguments and this
        // invocation returns at once, so the view work below runs on the main looper.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    show(activity, marginLeft, marginTop);
                }
            });
            return;
        }
        AdLogger.log("show BannerAd activity" + marginLeft + " " + marginTop);
        if (activity == null) {
            AdLogger.log("show BannerAd activity = null");
            return;
        }
        if (activity.getWindow() == null) {
            AdLogger.log("show BannerAd window = null");
            return;
        }
        if (activity.getWindow().getDecorView() == null) {
            AdLogger.log("show BannerAd decorView = null");
            return;
        }
        // Uses the android.R.id.content view as parent, so the margins are offsets from the
        // top-left of the activity's content area rather than the whole window.
        addBannerToParent(activity.getWindow().getDecorView().findViewById(android.R.id.content), marginLeft, marginTop);
    }

    @Override
    public void show(final ViewGroup parent) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    show(parent);
                }
            });
            return;
        }
        AdLogger.log("show BannerAd parent");
        // Zero margins place the container at the parent's top-left corner.
        addBannerToParent(parent, 0, 0);
    }

    @Override
    public void remove() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    remove();
                }
            });
            return;
        }
        AdLogger.log("remove BannerAd");
        // No stored parent means nothing was attached, for example remove before any show or after
        // show returned on a null parent.
        if (this.parentView == null) {
            AdLogger.log("remove BannerAd mParent is null");
            return;
        }
        try {
            // The container can be null when show stored the parent but returned because the
            // banner view was missing or already had a parent.
            if (this.containerView != null) {
                this.containerView.removeAllViews();
            }
            // Destroy errors are swallowed separately so the container is still detached from the
            // parent afterwards.
            try {
                this.bannerAd.destroy();
            } catch (Throwable ignored) {
            }

            // Neither field is cleared, so a second remove repeats destroy and removeView on the
            // same references.
            this.parentView.removeView(this.containerView);
            AdLogger.log("remove BannerAd success");
        } catch (Throwable e) {
            AdLogger.log("remove BannerAd error " + e.getMessage());
        }
    }

    @Override
    public void setInteractionCallback(final LGMediationAdBannerAd.InteractionCallback callback) {
        // Replaces any listener set earlier; each event is logged, then handed to the callback
        // inside a runnable posted through MainThreadExecutor rather than called directly.
        bannerAd.setAdBannerListener(new GMBannerAdListener() {
            @Override
            public void onAdOpened() {
                AdLogger.log("show BannerAd onAdOpened");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAdOpened();
                    }
                });
            }

            @Override
            public void onAdLeftApplication() {
                AdLogger.log("show BannerAd onAdLeftApplication");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAdLeftApplication();
                    }
                });
            }

            @Override
            public void onAdClosed() {
                AdLogger.log("show BannerAd onAdClosed");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        // remove runs before onAdClosed, so the banner is already detached and
                        // destroyed when the caller hears it closed.
                        remove();
                        callback.onAdClosed();
                    }
                });
                // Tracking is sent from the listener itself without waiting for the posted
                // runnable; the code ID falls back to "" when adData is null.
                AdEventTracker.reportClose(adData != null ? adData.codeID : "", "banner");
                AdEventReporter.reportAdBannerTipsClose();
            }

            @Override
            public void onAdClicked() {
                AdLogger.log("show BannerAd onAdClicked");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAdClicked();
                    }
                });
                AdEventTracker.reportClick(adData != null ? adData.codeID : "", "banner");
                AdEventReporter.reportAdBannerJumpSuccess();
            }

            @Override
            public void onAdShow() {
                AdLogger.log("show BannerAd onAdShow");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAdShow();
                    }
                });
                AdEventTracker.reportShow(adData != null ? adData.codeID : "", "banner");
            }

            @Override
            public void onAdShowFail(final AdError e) {
                AdLogger.log("show BannerAd onAdShowFail" + " code = " + e.code + "---message = " + e.message);
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAdShowFail(e.code, e.message);
                    }
                });
                // The tracker gets the error code as text, while the callback receives the raw
                // code and message.
                AdEventTracker.reportShowFail(adData != null ? adData.codeID : "", "banner", String.valueOf(e.code), e.message);
            }
        });
    }

    private void addBannerToParent(ViewGroup parent, int marginLeft, int marginTop) {
        AdLogger.log("show BannerAd inner");
        if (parent == null) {
            AdLogger.log("show BannerAd parent = null");
            return;
        } else if (parent.getContext() == null) {
            AdLogger.log("show BannerAd parent.getContext() = null");
            return;
        } else {
            this.parentView = parent;
            View banner = this.bannerAd.getBannerView();
            if (banner == null) {
                AdLogger.log("show BannerAd banner = null");
                return;
            } else if (banner.getParent() != null) {
                AdLogger.log("show BannerAd had parent");
                return;
            } else {
                // The banner fills the container width and is centred vertically.
                FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                bannerParams.gravity = Gravity.CENTER;
                banner.setLayoutParams(bannerParams);
                this.containerView = (new BannerContainerView(parent.getContext())).withMargins(marginLeft, marginTop);
                // The container is sized from adData.expectedImageSize, so adData must be non-null
                // here; e.g. 600 by 150 gives a 600x150 box offset by marginLeft and marginTop.
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(this.adData.expectedImageSize.width, this.adData.expectedImageSize.height);
                params.topMargin = marginTop;
                params.leftMargin = marginLeft;
                this.containerView.setLayoutParams(params);
                this.containerView.addView(banner);
                // The banner is added to the container before the container joins the parent, so
                // the parent receives a complete subtree.
                parent.addView(this.containerView);
                AdLogger.log("show BannerAd addView success");
                return;
            }
        }
    }

    @Override
    public String getPreEcpm() {
        // Returns "" instead of delegating when no ad was supplied.
        if (bannerAd == null) {
            return "";
        }
        return bannerAd.getPreEcpm();
    }
}
