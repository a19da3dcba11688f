/*
 * Stand-in for the mediation ad SDK (com.bytedance.msdk), which is not part of this project: a
 * rewarded video. Its load succeeds (once the SDK is initialised) with the loaded and cached
 * events; a show reports show, reward (the slot's name and amount), video complete and closed,
 * in that order, without playing anything.
 */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.Map;

public class GMRewardAd extends GMBaseAd {
    private GMAdSlotRewardVideo slot;
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotRewardVideo slot, final GMRewardedAdLoadCallback callback) {
        this.slot = slot;
        load(() -> {
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        }, callback::onRewardVideoLoadFail);
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        final GMRewardedAdListener l = listener;
        final boolean shown = startShow(activity);
        MAIN.post(() -> {
            if (l == null) {
                return;
            }
            if (!shown) {
                l.onRewardedAdShowFail(notReady());
                return;
            }
            l.onRewardedAdShow();
            l.onRewardVerify(new RewardItem(true, slot.getRewardAmount(), slot.getRewardName()));
            l.onVideoComplete();
            l.onRewardedAdClosed();
        });
    }

    /** A show labelled with its scene (keys RIT_SCENES, CUSTOMIZE_RIT_SCENES), which is logged. */
    public void showRewardAd(Activity activity, Map<TTAdConstant.GroMoreExtraKey, Object> extra) {
        Log.i("GMRewardAd", adUnitId + " show in scene " + extra);
        showRewardAd(activity);
    }
}
