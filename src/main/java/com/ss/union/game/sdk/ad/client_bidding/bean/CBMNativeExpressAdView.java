package com.ss.union.game.sdk.ad.client_bidding.bean;

import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.ss.union.game.sdk.ad.client_bidding.util.CBLogger;

import java.util.Map;

/**
 * The mediation side of one loaded ad, under the id "slotId_ritId"; a lost bid is passed on to the
 * ad network.
 */
public class CBMNativeExpressAdView extends GMCustomNativeAd {
    private final CBLGNativeExpressAdView view;
    private final String mediationRitId;

    public CBMNativeExpressAdView(CBLGNativeExpressAdView view, String mediationRitId) {
        this.view = view;
        this.mediationRitId = mediationRitId;
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int lossReason, Map<String, Object> extra) {
        CBLogger.log("CBMNativeExpressAdView", mediationRitId, "receiveBidResult win = " + win + " lossReason = " + lossReason);
        if (!win) {
            view.sendLossNotice(lossReason);
        }
    }
}
