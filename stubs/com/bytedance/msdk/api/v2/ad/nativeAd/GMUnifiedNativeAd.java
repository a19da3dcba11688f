/*
 * Stand-in for the mediation ad SDK (com.bytedance.msdk), which is not part of this project: a
 * native ad request. Its load succeeds (once the SDK is initialised) with the slot's number of
 * ads (at least one); for an ad unit that a custom ad network serves, the network's native adapter
 * loads instead (the slot priced by bidding), and its ads come back at their bid prices.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd extends GMBaseAd {
    public GMUnifiedNativeAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(final GMAdSlotNative slot, final GMNativeAdLoadCallback callback) {
        GMCustomNativeAdapter custom = GMMediationAdSdk.isInitialized() ? GMMediationAdSdk.newCustomNativeAdapter(adUnitId) : null;
        if (custom != null) {
            custom.loadCustomAd(activity, slot, new GMCustomServiceConfig(adUnitId, 1), new GMCustomNativeAdapter.LoadListener() {
                @Override
                public void onLoadSuccess(List<? extends GMCustomNativeAd> customAds) {
                    List<GMNativeAd> ads = new ArrayList<>();
                    for (GMCustomNativeAd ad : customAds) {
                        ads.add(new GMNativeAd(activity, adUnitId, slot, String.valueOf(ad.getBiddingPrice())));
                    }
                    callback.onAdLoaded(ads);
                }

                @Override
                public void onLoadFail(GMCustomAdError error) {
                    callback.onAdLoadedFail(error);
                }
            });
            return;
        }
        load(() -> {
            List<GMNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new GMNativeAd(activity, adUnitId, slot, getPreEcpm()));
            }
            callback.onAdLoaded(ads);
        }, callback::onAdLoadedFail);
    }
}
