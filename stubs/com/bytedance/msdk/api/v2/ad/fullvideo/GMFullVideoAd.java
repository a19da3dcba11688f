/*
 * Stand-in for the mediation ad SDK (com.bytedance.msdk), which is not part of this project: a
 * full-screen video. Its load succeeds (once the SDK is initialised) with the loaded and cached
 * events; a show reports show, video complete and closed, in that order, without playing anything.
 */
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import java.util.Map;

public class GMFullVideoAd extends GMBaseAd {
    private GMFullVideoAdListener listener;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotFullVideo slot, final GMFullVideoAdLoadCallback callback) {
        load(() -> {
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        }, callback::onFullVideoLoadFail);
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void showFullAd(Activity activity) {
        final GMFullVideoAdListener l = listener;
        final boolean shown = startShow(activity);
        MAIN.post(() -> {
            if (l == null) {
                return;
            }
            if (!shown) {
                l.onFullVideoAdShowFail(notReady());
                return;
            }
            l.onFullVideoAdShow();
            l.onVideoComplete();
            l.onFullVideoAdClosed();
        });
    }

    /** A show labelled with its scene (keys RIT_SCENES, CUSTOMIZE_RIT_SCENES), which is logged. */
    public void showFullAd(Activity activity, Map<TTAdConstant.GroMoreExtraKey, Object> extra) {
        Log.i("GMFullVideoAd", adUnitId + " show in scene " + extra);
        showFullAd(activity);
    }
}
