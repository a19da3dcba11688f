/*
 * Stand-in for the mediation ad SDK (com.bytedance.msdk), which is not part of this project: the
 * native loader of a custom ad network, which the SDK creates by class name. The SDK starts a load
 * with loadCustomAd; the network loads in load and ends it with one callLoadSuccess or
 * callLoadFail, which the SDK's listener hears.
 */
package com.bytedance.msdk.api.v2.ad.custom.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.List;

public abstract class GMCustomNativeAdapter {
    /** The SDK's side of one load. */
    public interface LoadListener {
        void onLoadSuccess(List<? extends GMCustomNativeAd> ads);

        void onLoadFail(GMCustomAdError error);
    }

    private GMCustomServiceConfig serviceConfig;
    private LoadListener listener;

    public final void loadCustomAd(Context context, GMAdSlotNative slot, GMCustomServiceConfig serviceConfig, LoadListener listener) {
        this.serviceConfig = serviceConfig;
        this.listener = listener;
        load(context, slot, serviceConfig);
    }

    public abstract void load(Context context, GMAdSlotNative slot, GMCustomServiceConfig serviceConfig);

    /** 1 when the slot is priced by bidding. */
    public int getBiddingType() {
        return serviceConfig == null ? 0 : serviceConfig.getBiddingType();
    }

    public final void callLoadSuccess(List<? extends GMCustomNativeAd> ads) {
        if (listener != null) {
            listener.onLoadSuccess(ads);
        }
    }

    public final void callLoadFail(GMCustomAdError error) {
        if (listener != null) {
            listener.onLoadFail(error);
        }
    }
}
