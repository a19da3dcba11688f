package com.ss.union.game.sdk.ad.client_bidding.bean;

import com.example.adnet.AdNetwork;
import com.ss.union.game.sdk.ad.client_bidding.util.CBLogger;

/**
 * The network side of one loaded ad: the network's ad with its rit id and price.
 */
public class CBLGNativeExpressAdView {
    private final AdNetwork.Ad ad;

    public CBLGNativeExpressAdView(AdNetwork.Ad ad) {
        this.ad = ad;
    }

    public String getLGCustomRitId() {
        return ad.ritId;
    }

    public double getECPM() {
        return ad.price;
    }

    /** Joins this ad to the mediation-side ad that stands for it, once its price is set. */
    public void bind(CBMNativeExpressAdView mediationAd) {
        CBLogger.log("CBLGNativeExpressAdView", ad.ritId, "bind, bidding price " + mediationAd.getBiddingPrice());
    }

    /** Passes the auction's loss on to the ad network. */
    void sendLossNotice(int lossReason) {
        ad.sendLossNotice(lossReason);
    }
}
