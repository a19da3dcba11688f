/*
 * Stand-in for the mediation ad SDK (com.bytedance.msdk), which is not part of this project: the
 * error a custom ad network reports; the SDK passes it on as any other AdError.
 */
package com.bytedance.msdk.api.v2.ad.custom;

import com.bytedance.msdk.api.AdError;

public class GMCustomAdError extends AdError {
    public GMCustomAdError(int code, String msg) {
        super(code, msg);
    }
}
