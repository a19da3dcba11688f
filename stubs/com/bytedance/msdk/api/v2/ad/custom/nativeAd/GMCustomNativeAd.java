/*
 * Stand-in for the mediation ad SDK (com.bytedance.msdk), which is not part of this project: one
 * native ad of a custom ad network, with its bid price; the network's ad hears whether its bid
 * won.
 */
package com.bytedance.msdk.api.v2.ad.custom.nativeAd;

import java.util.Map;

public abstract class GMCustomNativeAd {
    private double biddingPrice;

    public void setBiddingPrice(double biddingPrice) {
        this.biddingPrice = biddingPrice;
    }

    public double getBiddingPrice() {
        return biddingPrice;
    }

    /** Told of the bidding's result: lossReason is a GMAdConstant.BiddingLossReason value when it lost. */
    public abstract void receiveBidResult(boolean win, double winnerPrice, int lossReason, Map<String, Object> extra);
}
