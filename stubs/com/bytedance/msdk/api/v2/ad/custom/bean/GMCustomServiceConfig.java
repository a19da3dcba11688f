/*
 * Stand-in for the mediation ad SDK (com.bytedance.msdk), which is not part of this project: what
 * the SDK tells a custom ad network about one load: the network's slot id and whether the slot is
 * priced by bidding (1) or not.
 */
package com.bytedance.msdk.api.v2.ad.custom.bean;

public class GMCustomServiceConfig {
    private final String adnNetworkSlotId;
    private final int biddingType;

    public GMCustomServiceConfig(String adnNetworkSlotId, int biddingType) {
        this.adnNetworkSlotId = adnNetworkSlotId;
        this.biddingType = biddingType;
    }

    public String getADNNetworkSlotId() {
        return adnNetworkSlotId;
    }

    public int getBiddingType() {
        return biddingType;
    }
}
