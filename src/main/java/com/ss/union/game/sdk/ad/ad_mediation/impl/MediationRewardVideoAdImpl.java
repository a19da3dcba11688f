package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdLogger;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdShowGate;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.ToastUtils;
import com.ss.union.game.sdk.core.base.coupon.callback.LGConsumeCouponCallback;
import com.ss.union.game.sdk.core.base.coupon.event.CrossDiversionEventReporter;
import com.ss.union.game.sdk.core.base.coupon.net.CouponManager;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps one mediated reward video ad. Callbacks are posted to the main thread, except on the
 * bypass and coupon paths, which call them directly on the main thread.
 */
public class MediationRewardVideoAdImpl implements LGMediationAdRewardVideoAd {
    private GMRewardAd gmRewardAd;
    private LGMediationAdRewardVideoAd.InteractionCallback interactionCallback;
    private final LGMediationAdRewardVideoAdDTO adDto;

    public MediationRewardVideoAdImpl(GMRewardAd gmRewardAd, LGMediationAdRewardVideoAdDTO dto) {
        this.gmRewardAd = gmRewardAd;
        this.adDto = dto;
    }

    @Override
    public void setInteractionCallback(LGMediationAdRewardVideoAd.InteractionCallback callback) {
        // The callback is read when a show starts. Changing it afterwards does not affect a show
        // already under way.
        interactionCallback = callback;
    }

    @Override
    public boolean isReady() {
        // Under the bypass gate this reports ready even with no loaded ad, so showRewardAd takes
        // the bypass branch.
        if (AdShowGate.shouldBypassAd()) {
            return true;
        }
        if (gmRewardAd == null) {
            return false;
        }
        return gmRewardAd.isReady();
    }

    @Override
    public void destroy() {
        if (gmRewardAd != null) {
            gmRewardAd.destroy();
        }
    }

    @Override
    public void showRewardAd(final Activity activity) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    showRewardAd(activity);
                }
            });
            return;
        }
        // No ad is shown. The reward is granted synchronously in the order complete, reward
        // verify, close, with amount 1 and name "1".
        if (AdShowGate.shouldBypassAd()) {
            if (interactionCallback != null) {
                interactionCallback.onVideoComplete();
                interactionCallback.onRewardVerify(true, 1, "1");
                interactionCallback.onRewardedAdClosed();
            }
        } else {
            // A coupon skips the ad only when skipping is enabled and the cached count is above 0.
            if (CouponManager.enableSkipCoupon() && CouponManager.couponCount > 0) {
                if (interactionCallback != null) {
                    // The reward is delivered before the consume request finishes. A failed
                    // consume is only reported; it does not take the reward back.
                    interactionCallback.onVideoComplete();
                    interactionCallback.onRewardVerify(true, 1, "1");
                    interactionCallback.onRewardedAdClosed();
                }
                ToastUtils.getInstance().toast("已消耗一张免广告券，为你跳过广告");
                CouponManager.consumeCoupon(new LGConsumeCouponCallback() {
                    @Override
                    public void onConsumeSuccess() {
                        AdLogger.log("消耗广告券成功");
                        // The cached coupon count is refreshed only after a successful consume.
                        CouponManager.checkCoupon();
                    }

                    @Override
                    public void onConsumeFail() {
                        AdLogger.log("消耗广告券失败");
                        CrossDiversionEventReporter.reportConsumeFail("consume_request_fail");
                    }
                });
            } else {
                AdLogger.log("showRewardAd() start");
                // With no ad, neither the listener nor the show runs, and no callback is
                // delivered.
                if (gmRewardAd != null)
                {
                    // The listener is bound before the show so that early events reach the
                    // callback captured now.
                    bindRewardAdListener(gmRewardAd, interactionCallback);
                    gmRewardAd.showRewardAd(activity);
                    if (CouponManager.enableSkipCoupon()) {
                        // After a real show, the coupon count is refreshed so the next show sees
                        // the current count.
                        CouponManager.checkCoupon();
                    }
                }

            }
        }
    }

    @Override
    public void showRewardAd(final Activity activity, final TTAdConstant.GroMoreRitScenes scenes, final String customizeScenes) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    showRewardAd(activity, scenes, customizeScenes);
                }
            });
            return;
        }
        // Unlike the single-argument overload, reward verify is delivered here before complete.
        if (AdShowGate.shouldBypassAd()) {
            if (interactionCallback != null) {
                interactionCallback.onRewardVerify(true, 1, "1");
                interactionCallback.onVideoComplete();
                interactionCallback.onRewardedAdClosed();
            }
        } else {
            if (CouponManager.enableSkipCoupon() && CouponManager.couponCount > 0) {
                if (interactionCallback != null) {
                    interactionCallback.onRewardVerify(true, 1, "1");
                    interactionCallback.onVideoComplete();
                    interactionCallback.onRewardedAdClosed();
                }
                ToastUtils.getInstance().toast("已消耗一张免广告券，为你跳过广告");
                CouponManager.consumeCoupon(new LGConsumeCouponCallback() {
                    @Override
                    public void onConsumeSuccess() {
                        AdLogger.log("消耗广告券成功");
                        CouponManager.checkCoupon();
                    }

                    @Override
                    public void onConsumeFail() {
                        AdLogger.log("消耗广告券失败");
                        CrossDiversionEventReporter.reportConsumeFail("consume_request_fail");
                    }
                });
            } else {
                //激励视频支持使用场景 rit scenes
                if (scenes == null) {
                    // Without scenes, this falls back to the plain show. The return keeps the
                    // scene map from being built. The gate and coupon checks run again there on
                    // the same thread.
                    showRewardAd(activity);
                    return;
                }
                Map<TTAdConstant.GroMoreExtraKey, Object> extra = new HashMap<>();
                extra.put(TTAdConstant.GroMoreExtraKey.RIT_SCENES, scenes);
                // customizeScenes may be null, and HashMap stores a null value.
                extra.put(TTAdConstant.GroMoreExtraKey.CUSTOMIZE_RIT_SCENES, customizeScenes);

                AdLogger.log("showRewardAd() with scenes start");
                if (gmRewardAd != null)
                {
                    bindRewardAdListener(gmRewardAd, interactionCallback);
                    gmRewardAd.showRewardAd(activity, extra);
                    if (CouponManager.enableSkipCoupon()) {
                        CouponManager.checkCoupon();
                    }
                }

            }
        }
    }

    private void bindRewardAdListener(GMRewardAd rewardAd, final LGMediationAdRewardVideoAd.InteractionCallback callback) {
        // This replaces any listener bound by an earlier show. Every event is forwarded on the
        // main thread and logged when no callback was set.
        rewardAd.setRewardAdListener(new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                AdLogger.log("showRewardAd() show");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onRewardedAdShow();
                        } else {
                            AdLogger.log("RewardVideoAd InteractionCallback is null");
                        }
                    }
                });

            }

            @Override
            public void onRewardClick() {
                AdLogger.log("showRewardAd() click");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onRewardClick();
                        } else {
                            AdLogger.log("RewardVideoAd InteractionCallback is null");
                        }
                    }
                });
            }

            @Override
            public void onRewardedAdShowFail(final AdError adError) {
                // adError is dereferenced on the SDK thread, so both the log and the error
                // conversion run before the post.
                AdLogger.log("showRewardAd() onRewardedAdShowFail code = " + adError.code + "--message = " + adError.message);
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", adError.code, adError.message));
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onRewardedAdShowFail(adError.code, adError.message);
                        } else {
                            AdLogger.log("RewardVideoAd InteractionCallback is null");
                        }
                    }
                });
            }


            @Override
            public void onRewardedAdClosed() {
                AdLogger.log("showRewardAd() close");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onRewardedAdClosed();
                        } else {
                            AdLogger.log("RewardVideoAd InteractionCallback is null");
                        }
                    }
                });
            }


            @Override
            public void onVideoComplete() {
                AdLogger.log("showRewardAd() complete");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onVideoComplete();
                        } else {
                            AdLogger.log("RewardVideoAd InteractionCallback is null");
                        }
                    }
                });
            }

            @Override
            public void onVideoError() {
                AdLogger.log("showRewardAd() error");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onVideoError();
                        } else {
                            AdLogger.log("RewardVideoAd InteractionCallback is null");
                        }
                    }
                });
            }


            /**
             * 奖励发放回调
             * @param rewardItem 奖励信息
             * rewardItem.rewardVerify() 是否获得奖励
             * rewardItem.getAmount() 奖励数量
             * rewardItem.getRewardName() 奖励名称
             */
            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // The values are copied out of rewardItem before the post, so the runnable does
                // not touch the SDK object later.
                final boolean rewardVerify = rewardItem.rewardVerify();//奖励是否有效
                final float amount = rewardItem.getAmount();
                // A null or empty reward name is passed on as "".
                final String rewardName = TextUtils.isEmpty(rewardItem.getRewardName()) ? "" : rewardItem.getRewardName();//奖励名称
                AdLogger.log("showRewardAd() reward verify rewardVerify= " + rewardVerify + " amount= " + amount + " rewardName= " + rewardName);
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onRewardVerify(rewardVerify, amount, rewardName);
                        } else {
                            AdLogger.log("RewardVideoAd InteractionCallback is null");
                        }
                    }
                });

            }

            @Override
            public void onSkippedVideo() {
                AdLogger.log("showRewardAd() skip");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSkippedVideo();
                        } else {
                            AdLogger.log("RewardVideoAd InteractionCallback is null");
                        }
                    }
                });
            }
        });
    }

    @Override
    public String getPreEcpm() {
        // This returns "" instead of throwing when there is no ad.
        return gmRewardAd == null ? "" : gmRewardAd.getPreEcpm();
    }
}
