package com.ss.union.game.sdk.core.splashEffect.callback;

/**
 * Told once, on the main thread, when the splash brand effect has ended.
 */
public interface LGSplashBrandEffectListener {
    /**
     * The effect ends the same way whether the video played or failed.
     */
    void onFinish();
}
