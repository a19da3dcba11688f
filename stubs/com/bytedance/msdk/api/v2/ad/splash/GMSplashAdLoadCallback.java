/*
 * Stand-in for the mediation ad SDK (com.bytedance.msdk), which is not part of this project: told
 * how a splash load ended.
 */
package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

public interface GMSplashAdLoadCallback {
    void onSplashAdLoadFail(AdError adError);

    void onSplashAdLoadSuccess();

    void onAdLoadTimeout();
}
