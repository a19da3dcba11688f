package com.ss.union.game.sdk.ad.client_bidding.adn;

import android.content.Context;

import com.example.adnet.AdNetwork;
import com.ss.union.game.sdk.ad.client_bidding.api.ICBNativeExpressAd;
import com.ss.union.game.sdk.ad.client_bidding.bean.CBLGNativeExpressAdView;
import com.ss.union.game.sdk.ad.client_bidding.bean.CBNativeExpressAdRequestBean;
import com.ss.union.game.sdk.ad.client_bidding.manager.CBAdRitManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one rit's native ads from an outside ad network, with the rit's price from the table as
 * the floor; the network answers on the UI thread.
 */
public class CBAdnNativeExpressAd implements ICBNativeExpressAd {
    private final AdNetwork network;
    private OnNativeExpressAdListener listener;

    public CBAdnNativeExpressAd(AdNetwork network) {
        this.network = network;
    }

    @Override
    public void setListener(OnNativeExpressAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void load(Context context, CBNativeExpressAdRequestBean request) {
        network.load(request.adnRitId, request.width, request.height, request.adCount,
                CBAdRitManager.getPrice(request.adnRitId), new AdNetwork.LoadListener() {
                    @Override
                    public void onLoaded(List<AdNetwork.Ad> ads) {
                        List<CBLGNativeExpressAdView> views = new ArrayList<>();
                        for (AdNetwork.Ad ad : ads) {
                            views.add(new CBLGNativeExpressAdView(ad));
                        }
                        listener.onAdLoadedUIThread(views);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        listener.onAdLoadFailedUIThread(code, message);
                    }
                });
    }
}
