/*
 * Stand-in for the mediation ad SDK (com.bytedance.msdk), which is not part of this project: one
 * loaded native express ad. Its view is a plain box reading "AD"; render reports the slot's size;
 * the listener hears onAdShow when the view is attached to a window (from then on getShowEcpm
 * names the stand-in's own network and the ad unit) and onAdClick when it is tapped. The ad has
 * no video and no dislike menu, so those listeners are never told anything. getPreEcpm is the
 * price it was loaded at.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.v2.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

public class GMNativeAd extends GMBaseAd {
    private final GMAdSlotNative slot;
    private final View expressView;
    private GMNativeExpressAdListener listener;
    private GMAdEcpmInfo showEcpm;
    private final String preEcpm;

    GMNativeAd(Activity activity, String adUnitId, GMAdSlotNative slot, String preEcpm) {
        super(activity, adUnitId);
        this.slot = slot;
        this.preEcpm = preEcpm;
        this.ready = true;
        this.expressView = adView(() -> {
            showEcpm = new GMAdEcpmInfo("stand-in", adUnitId);
            if (listener != null) {
                listener.onAdShow();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
    }

    public View getExpressView() {
        return expressView;
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    /** Posts onRenderSuccess with the slot's width and height. */
    public void render() {
        MAIN.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(slot.getWidth(), slot.getHeight());
            }
        });
    }

    public void setVideoListener(GMVideoListener listener) {
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
    }

    @Override
    public String getPreEcpm() {
        return preEcpm;
    }

    /** Who served the ad, once it has been shown; null before. */
    public GMAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }
}
