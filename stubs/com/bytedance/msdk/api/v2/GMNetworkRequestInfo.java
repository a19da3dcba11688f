/*
 * Stand-in for the mediation ad SDK (com.bytedance.msdk), which is not part of this project: the
 * ad network a splash load falls back to.
 */
package com.bytedance.msdk.api.v2;

public interface GMNetworkRequestInfo {
    String getAdNetworkSlotId();

    String getAppId();
}
