/*
 * Wraps a mediation full-screen video ad: it reports readiness, shows the ad on the main thread
 * with or without scene data, and relays the ad's events to a caller-supplied InteractionCallback.
 * When AdShowGate.shouldBypassAd() is true, isReady returns true and both show methods skip the
 * real ad, calling onVideoComplete and then onFullVideoAdClosed directly. Otherwise each show
 * binds a fresh listener with the callback stored at that moment, so setInteractionCallback must
 * be called before showing for events to reach it. destroy releases the underlying ad.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdLogger;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdShowGate;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdFullScreenVideoAd;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

import java.util.HashMap;
import java.util.Map;

public class FullScreenVideoAdWrapper implements LGMediationAdFullScreenVideoAd {

    private GMFullVideoAd fullVideoAd;
    private final LGMediationAdFullScreenVideoAdDTO adData;
    /**
     * Read only when a show binds the listener; setting it later does not reach a show already in
     * progress.
     */
    private InteractionCallback callback;

    public FullScreenVideoAdWrapper(GMFullVideoAd ad, LGMediationAdFullScreenVideoAdDTO data) {
        this.fullVideoAd = ad;
        this.adData = data;

    }

    @Override
    public void setInteractionCallback(InteractionCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isReady() {
        // In bypass mode readiness is reported as true even when the underlying ad is null.
        if (AdShowGate.shouldBypassAd()) {
            return true;
        }
        return fullVideoAd != null && fullVideoAd.isReady();
    }

    @Override
    public void destroy() {
        if (fullVideoAd != null) {
            fullVideoAd.destroy();
        }
    }

    @Override
    public void showFullScreenVideoAd(final Activity activity) {
        // Off the main thread the call re-posts itself with the same activity and returns, so the
        // checks below run on the main looper.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    showFullScreenVideoAd(activity);
                }
            });
            return;
        }
        // 是否有兜底逻辑
        if (AdShowGate.shouldBypassAd()) {
            // Both callbacks run synchronously here, completion first and close second, and only
            // if a callback was set; no ad is displayed.
            if (callback != null) {
                callback.onVideoComplete();
                callback.onFullVideoAdClosed();
            }
            return;
        }
        AdLogger.log("showFullScreenVideoAd() Start");
        // With a null ad the show returns silently and no callback is invoked.
        if (fullVideoAd != null) {
            // Binding right before showing makes the listener use the callback current at this
            // call.
            bindFullVideoListener(fullVideoAd,callback);
            fullVideoAd.showFullAd(activity);
        }
    }

    @Override
    public void showFullScreenVideoAd(final Activity activity, final TTAdConstant.GroMoreRitScenes scenes, final String customizeScenes) {
        // Same main-thread re-posting as the plain show, keeping the scene arguments.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    showFullScreenVideoAd(activity, scenes, customizeScenes);
                }
            });
            return;
        }
        // 是否有兜底逻辑
        if (AdShowGate.shouldBypassAd()) {
            if (callback != null) {
                callback.onVideoComplete();
                callback.onFullVideoAdClosed();
            }
            return;
        }
        // Null scenes fall back to the plain show, which repeats the bypass check and shows
        // without extra data.
        if (scenes == null) {
            showFullScreenVideoAd(activity);
            return;
        }
        // RIT_SCENES carries scenes and CUSTOMIZE_RIT_SCENES carries customizeScenes, which may
        // itself be null.
        Map<TTAdConstant.GroMoreExtraKey,Object> extraData = new HashMap<>();
        extraData.put(TTAdConstant.GroMoreExtraKey.RIT_SCENES,scenes);
        extraData.put(TTAdConstant.GroMoreExtraKey.CUSTOMIZE_RIT_SCENES,customizeScenes);
        AdLogger.log("showFullScreenVideoAd() with scenes  Start");
        if (fullVideoAd != null) {
            bindFullVideoListener(fullVideoAd,callback);
            fullVideoAd.showFullAd(activity, extraData);
        }
    }

    /**
     * The parameter shadows the field; the anonymous listener captures this parameter, so later
     * changes to the field apply only from the next show.
     */
    private void bindFullVideoListener(GMFullVideoAd fullVideoAd, final InteractionCallback callback) {
        if (fullVideoAd != null) {
            fullVideoAd.setFullVideoAdListener(new GMFullVideoAdListener() {
                @Override
                public void onFullVideoAdShow() {
                    AdLogger.log("showFullScreenVideoAd() show");
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            // The callback is checked when the posted runnable runs; if absent the
                            // event is only logged.
                            if (callback != null) {
                                callback.onFullVideoAdShow();
                            } else {
                                AdLogger.log("FullScreenVideoAd InteractionCallback is null");
                            }
                        }
                    });
                }

                @Override
                public void onFullVideoAdShowFail(final AdError error) {
                    AdLogger.log("showFullScreenVideoAd() onFullVideoAdShowFail "+"code = "+error.code+"--message = "+error.message);
                    // Show failures also go to the error-convert service, tagged "03" with the
                    // ad's code and message, before the callback is posted.
                    ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", error.code, error.message));
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFullVideoAdShowFail(error.code, error.message);
                            } else {
                                AdLogger.log("FullScreenVideoAd InteractionCallback is null");
                            }
                        }
                    });
                }

                @Override
                public void onFullVideoAdClick() {
                    AdLogger.log("showFullScreenVideoAd() click");
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFullVideoAdClick();
                            } else {
                                AdLogger.log("FullScreenVideoAd InteractionCallback is null");
                            }
                        }
                    });
                }

                @Override
                public void onFullVideoAdClosed() {
                    AdLogger.log("showFullScreenVideoAd() close");
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // Closing only notifies the callback; the ad is not destroyed
                                // here, so callers release it through destroy.
                                callback.onFullVideoAdClosed();
                            } else {
                                AdLogger.log("FullScreenVideoAd InteractionCallback is null");
                            }
                        }
                    });
                }

                @Override
                public void onVideoComplete() {
                    AdLogger.log("showFullScreenVideoAd() complete");
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onVideoComplete();
                            } else {
                                AdLogger.log("FullScreenVideoAd InteractionCallback is null");
                            }
                        }
                    });
                }

                @Override
                public void onVideoError() {
                    AdLogger.log("showFullScreenVideoAd() error");
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onVideoError();
                            } else {
                                AdLogger.log("FullScreenVideoAd InteractionCallback is null");
                            }
                        }
                    });
                }

                @Override
                public void onSkippedVideo() {
                    AdLogger.log("showFullScreenVideoAd() skip");
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSkippedVideo();
                            } else {
                                AdLogger.log("FullScreenVideoAd InteractionCallback is null");
                            }
                        }
                    });
                }

                // Reward verification is only logged; the callback receives nothing for it.
                @Override
                public void onRewardVerify(RewardItem rewardItem) {
                    AdLogger.log("showFullScreenVideoAd() onRewardVerify");
                }

            });
        }
    }

    @Override
    public String getPreEcpm() {
        // Returns "" rather than delegating when no ad was supplied.
        if (fullVideoAd == null) {
            return "";
        }
        return fullVideoAd.getPreEcpm();
    }


}
