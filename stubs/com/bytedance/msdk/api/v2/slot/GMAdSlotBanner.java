/*
 * Stand-in for the mediation ad SDK (com.bytedance.msdk), which is not part of this project: a banner
 * ad request; this stand-in needs nothing in it but the ad unit id the ad is made with.
 */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBanner {
}
