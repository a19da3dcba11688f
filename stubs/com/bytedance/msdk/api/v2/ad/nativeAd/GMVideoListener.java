/*
 * Stand-in for the mediation ad SDK (com.bytedance.msdk), which is not part of this project: told
 * of a native ad's video.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.AdError;

public interface GMVideoListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onProgressUpdate(long current, long duration);

    void onVideoCompleted();

    void onVideoError(AdError adError);
}
