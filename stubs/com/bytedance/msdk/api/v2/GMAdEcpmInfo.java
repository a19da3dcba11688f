/*
 * Stand-in for the mediation ad SDK (com.bytedance.msdk), which is not part of this project: which
 * ad network and network slot served a shown ad.
 */
package com.bytedance.msdk.api.v2;

public class GMAdEcpmInfo {
    private final String platformName;
    private final String ritId;

    public GMAdEcpmInfo(String platformName, String ritId) {
        this.platformName = platformName;
        this.ritId = ritId;
    }

    public String getAdNetworkPlatformName() {
        return platformName;
    }

    public String getAdNetworkRitId() {
        return ritId;
    }
}
