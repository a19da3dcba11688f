package com.ss.union.game.sdk.ad.client_bidding.adapter;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

/**
 * The custom network's native adapter. The mediation SDK creates one by class name for each load
 * of a slot the network serves; the load itself is done by a {@link CBNativeExpressAdapter}.
 */
public class CBNativeAdapter extends GMCustomNativeAdapter {

    /** Loads a slot's ads and ends with one callLoadSuccess or callLoadFail on the adapter. */
    interface ICBNativeAdapter {
        void load(Context context, GMAdSlotNative adSlot, GMCustomServiceConfig serviceConfig);
    }

    @Override
    public void load(Context context, GMAdSlotNative adSlot, GMCustomServiceConfig serviceConfig) {
        new CBNativeExpressAdapter(this).load(context, adSlot, serviceConfig);
    }
}
