/*
 * Stand-in for the mediation ad SDK (com.bytedance.msdk), which is not part of this project: the
 * privacy settings the app gives the SDK.
 */
package com.bytedance.msdk.api.v2;

public class GMPrivacyConfig {
    private final boolean personalizedAds;

    public GMPrivacyConfig(boolean personalizedAds) {
        this.personalizedAds = personalizedAds;
    }

    /** Whether ads may be chosen from the user's profile. */
    public boolean isPersonalizedAds() {
        return personalizedAds;
    }
}
