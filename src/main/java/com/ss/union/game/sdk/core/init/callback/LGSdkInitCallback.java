package com.ss.union.game.sdk.core.init.callback;

/**
 * Told once how {@code LGSDKCore.init} ended.
 */
public interface LGSdkInitCallback {
    /** Receives the app id, app name, channel and SDK version. */
    void onInitSuccess(String appId, String appNameV2, String appChannel, String version);

    /**
     * The other outcome of init; the code and message say why it failed.
     */
    void onInitFailed(int errorCode, String msg);
}
