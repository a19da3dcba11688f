package com.ss.union.game.sdk.ad.client_bidding.bean;

/**
 * One request to an ad network: its rit id, the express view's size in dp and the number of ads.
 */
public class CBNativeExpressAdRequestBean {
    public final String adnRitId;
    public final int width;
    public final int height;
    public final int adCount;

    public CBNativeExpressAdRequestBean(String adnRitId, int width, int height, int adCount) {
        this.adnRitId = adnRitId;
        this.width = width;
        this.height = height;
        this.adCount = adCount;
    }
}
