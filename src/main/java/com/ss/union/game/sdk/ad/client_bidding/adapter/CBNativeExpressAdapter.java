/*
 * Loads native express ads for one mediation slot by starting a load on every rit configured for
 * it at the same time, under one shared timeout. Each returned view is wrapped in a mediation view
 * priced by its ECPM when bidding, or 0 otherwise. Only the highest-priced views up to the
 * requested count are kept, and the others are told they lost. The pending-loader list, the
 * collected-ads list and two timeout flags decide that exactly one result goes to the owning
 * adapter. That result is sent either when the last pending loader answers or when the timer
 * fires.
 */
package com.ss.union.game.sdk.ad.client_bidding.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.ss.union.game.sdk.ad.client_bidding.manager.CBAdRitManager;
import com.ss.union.game.sdk.ad.client_bidding.api.ICBNativeExpressAd;
import com.ss.union.game.sdk.ad.client_bidding.bean.CBAdRitBean;
import com.ss.union.game.sdk.ad.client_bidding.bean.CBLGNativeExpressAdView;
import com.ss.union.game.sdk.ad.client_bidding.bean.CBMNativeExpressAdView;
import com.ss.union.game.sdk.ad.client_bidding.bean.CBNativeExpressAdRequestBean;
import com.ss.union.game.sdk.ad.client_bidding.constant.CBAdErrorCode;
import com.ss.union.game.sdk.ad.client_bidding.util.CBLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

class CBNativeExpressAdapter implements CBNativeAdapter.ICBNativeAdapter {

    /**
     * Set from the service config on each load and used in logs and as the prefix of each
     * mediation view ID; it stays empty until then.
     */
    private String slotId = "";
    /**
     * Holds the loaders started by load() whose result has not arrived; each callback removes its
     * own loader, and an empty list means the load is done.
     */
    private final List<ICBNativeExpressAd> loadingAdapterList = new LinkedList<>();
    /**
     * Holds the wrapped ads collected so far, trimmed by handleAdLoaded to at most adCount; this
     * list is what the success callback receives.
     */
    private final List<CBMNativeExpressAdView> loadedAdList = new LinkedList<>();
    /**
     * Set by stopTimeout once completion has posted the result, so a timeout runnable that still
     * runs posts nothing.
     */
    private boolean timeoutStopped = false;
    /**
     * Set when the timer fires first; from then on late load callbacks return early, so the result
     * is posted only once.
     */
    private boolean timedOut = false;
    /**
     * Set while load() is still starting the rits' loads, so that a result that arrives at once
     * does not end the load before the remaining rits are pending.
     */
    private boolean startingLoads = false;
    //广告数量
    private int adCount;
    /**
     * The handler is bound to the main looper, so the timeout runs on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            log("timeout runnable run " + timeoutStopped);
            if (!timeoutStopped) {
                timedOut = true;
                // Posts whatever has loaded so far: success with at least one ad, otherwise a
                // no-ad failure; loaders still pending stay in the list, but their callbacks are
                // ignored.
                postLoadResult();
            }
        }
    };

    private CBNativeAdapter callback;

    public CBNativeExpressAdapter(CBNativeAdapter adapterImpl) {
        this.callback = adapterImpl;
    }

    @Override
    public void load(Context context, GMAdSlotNative adSlot, GMCustomServiceConfig serviceConfig) {
        if (context == null) {
            log("context is null");
            postLoadFail(new GMCustomAdError(CBAdErrorCode.LOAD_ERROR.code, CBAdErrorCode.LOAD_ERROR.msg + "context is null"));
            return;
        }

        if (adSlot == null) {
            log("adSlot is null");
            postLoadFail(new GMCustomAdError(CBAdErrorCode.LOAD_ERROR.code, CBAdErrorCode.LOAD_ERROR.msg + "adSlot is null"));
            return;
        }

        if (serviceConfig == null) {
            log("serviceConfig is null");
            postLoadFail(new GMCustomAdError(CBAdErrorCode.LOAD_ERROR.code, CBAdErrorCode.LOAD_ERROR.msg + "service config is null"));
            return;
        }

        slotId = serviceConfig.getADNNetworkSlotId();
        log("ad start Load");

        List<CBAdRitBean.Rit> rits = CBAdRitManager.getRits(slotId);
        // A missing or empty rit list fails at once, without starting the timer.
        if (rits != null && rits.size() > 0) {
            // The timer starts before any rit load, so one time limit covers all of them together.
            startTimeout();

            adCount = adSlot.getAdCount();
            // The request count is at least one: a slot asking for 0 ads loads and keeps one.
            adCount = adCount > 0 ? adCount : 1;

            int expressViewWidth = adSlot.getWidth();
            int expressViewHeight = adSlot.getHeight();

            // Read once, so every view from this load is priced by the same rule.
            final boolean isBidding = isBiddingType();

            startingLoads = true;
            for (final CBAdRitBean.Rit rit : rits) {
                if (rit == null) {
                    log("skip load, because rit is null");
                    continue;
                }

                if (rit.adnType == null) {
                    log("skip load, because rit.adnType is null = " + rit);
                    continue;
                }

                // Each rit's network type builds its own loader; a rit whose type yields none is
                // skipped and never enters the pending list.
                final ICBNativeExpressAd nativeAd = rit.adnType.createNativeExpressAd();
                if (nativeAd != null) {
                    log("start load " + rit);

                    // Added before setListener and load, so a callback that fires during load
                    // finds the loader to remove.
                    loadingAdapterList.add(nativeAd);

                    nativeAd.setListener(new ICBNativeExpressAd.OnNativeExpressAdListener() {
                        @Override
                        public void onAdLoadedUIThread(List<CBLGNativeExpressAdView> adList) {
                            log(rit.adn_rit_id + " onAdLoadedUIThread");
                            // After a timeout the result has already been posted, so late ads are
                            // dropped and the loader stays in the pending list.
                            if (isTimeout()) {
                                log("onAdLoadedUIThread timeout");
                                return;
                            }

                            loadingAdapterList.remove(nativeAd);

                            final List<CBMNativeExpressAdView> mediationAdViews = new ArrayList<>();
                            if (adList != null) {
                                for (CBLGNativeExpressAdView view : adList) {
                                    if (view != null) {
                                        //build M-view
                                        CBMNativeExpressAdView mediationAdView = new CBMNativeExpressAdView(view, slotId + "_" + view.getLGCustomRitId());
                                        if (isBidding) {
                                            //竞价价格为ecpm
                                            mediationAdView.setBiddingPrice(view.getECPM());
                                        } else {
                                            //非竞价价格为0
                                            mediationAdView.setBiddingPrice(0);
                                        }

                                        //bind
                                        view.bind(mediationAdView);


                                        mediationAdViews.add(mediationAdView);
                                    }
                                }
                            }

                            // Trimming runs before the completion check, so the posted list
                            // already holds at most adCount ads.
                            handleAdLoaded(mediationAdViews);
                            checkAllLoadingFinish();

                        }

                        @Override
                        public void onAdLoadFailedUIThread(int code, String msg) {
                            log(rit.adn_rit_id + " onAdLoadFailedUIThread code = " + code + " msg = " + msg);
                            if (isTimeout()) {
                                log("onAdLoadFailedUIThread timeout");
                                return;
                            }
                            // A failed rit only counts as finished and adds nothing; if every rit
                            // fails, the result is a no-ad failure.
                            loadingAdapterList.remove(nativeAd);
                            checkAllLoadingFinish();
                        }
                    });

                    CBNativeExpressAdRequestBean requestBean = new CBNativeExpressAdRequestBean(rit.adn_rit_id, expressViewWidth, expressViewHeight, adCount);
                    nativeAd.load(context, requestBean);
                } else {
                    log("skip load, because createBannerAd is null");
                }
            }
            startingLoads = false;

            // If every rit was skipped or answered at once, nothing is loading, so this posts the
            // result straight away and stops the timer.
            checkAllLoadingFinish();
        } else {
            log("find rits is empty");
            postLoadFail(new GMCustomAdError(CBAdErrorCode.LOAD_ERROR.code, CBAdErrorCode.LOAD_ERROR.msg + serviceConfig.getADNNetworkSlotId() + " can not find rits: " + slotId));
        }
    }

    /**
     * Appends the new views and, once the total passes adCount, keeps the highest-priced ones.
     * Example with adCount 2: prices 5 and 9 are held, then 7 arrives; the list 5, 9, 7 sorts to
     * 9, 7, 5, and the 5 is removed.
     */
    private void handleAdLoaded(final List<CBMNativeExpressAdView> mediationAdViews) {
        log("handleAdLoaded");
        loadedAdList.addAll(mediationAdViews);

        if (loadedAdList.size() > adCount) {
            log("handleAdLoaded size > adCount");
            // 按价格从高到低排序，超出数量的低价广告从末尾移除
            Collections.sort(loadedAdList, new Comparator<CBMNativeExpressAdView>() {
                @Override
                public int compare(CBMNativeExpressAdView o1, CBMNativeExpressAdView o2) {
                    // Compares by the sign of the double difference instead of casting it to int,
                    // which would turn a gap such as 0.4 into 0; the higher price sorts first.
                    double ret = o1.getBiddingPrice() - o2.getBiddingPrice();
                    if (ret > 0) return -1;
                    else if (ret < 0) return 1;
                    else return 0;
                }
            });

            // Collections.sort is stable, so equal prices, such as all zeros when not bidding,
            // keep arrival order, and the latest arrivals are the ones trimmed.
            while (loadedAdList.size() > adCount) {
                int lastIndex = loadedAdList.size() - 1;
                log("handleAdLoaded remove lastIndex = " + lastIndex);
                CBMNativeExpressAdView view = loadedAdList.remove(lastIndex);
                // A trimmed view is told it lost, with price 0 and the LOW_PRICE reason, and is
                // never posted.
                view.receiveBidResult(false, 0, GMAdConstant.BiddingLossReason.LOW_PRICE.getLossReason(), null);
            }
        }

    }

    /**
     * Called only from the timeout runnable or from checkAllLoadingFinish.
     */
    private void postLoadResult() {
        if (loadedAdList.isEmpty()) {
            log("postLoadResult is empty call fail");
            postLoadFail(new GMCustomAdError(CBAdErrorCode.LOAD_ERROR.code, CBAdErrorCode.LOAD_ERROR.msg + "no ad"));
        } else {
            log("postLoadResult is not empty call success");
            postLoadSuccess(loadedAdList);
        }
    }

    private void checkAllLoadingFinish() {
        // Only the last pending load to finish, once load() has started them all, stops the timer
        // and posts the result, so the result is sent once.
        if (startingLoads) {
            return;
        }
        if (loadingAdapterList.isEmpty()) {
            log("checkAllLoadingFinish mLoadingAdapterList is empty");
            stopTimeout();
            postLoadResult();
        } else {
            log("checkAllLoadingFinish mLoadingAdapterList is not empty");
        }
    }

    /**
     * getTimeout is used as the postDelayed delay, so it is in milliseconds.
     */
    private void startTimeout() {
        long timeout = CBAdRitManager.getTimeout();
        log("start timeout " + timeout);
        handler.postDelayed(timeoutRunnable, timeout);
    }

    private void stopTimeout() {
        log("stop timeout");
        // The flag is set as well as the callback removed, so the runnable posts nothing even if
        // it still runs.
        timeoutStopped = true;
        handler.removeCallbacks(timeoutRunnable);
    }

    private boolean isTimeout() {
        return timedOut;
    }

    private void postLoadFail(GMCustomAdError adError) {
        // With no owning adapter, the result goes nowhere.
        if (callback != null) {
            callback.callLoadFail(adError);
        }
    }

    private void postLoadSuccess(List<CBMNativeExpressAdView> mediationAdList) {
        if (callback != null) {
            callback.callLoadSuccess(mediationAdList);
        }
    }

    //是否是竞价类型
    private boolean isBiddingType() {
        if (callback != null) {
            // Only a bidding type of 1 counts as bidding; without an owning adapter the load is
            // treated as not bidding, so every price is 0.
            return callback.getBiddingType() == 1;
        }

        return false;
    }

    private void log(String msg) {
        CBLogger.log("CBNativeExpressAdapter", slotId, msg);
    }
}
