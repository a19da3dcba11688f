package com.ss.union.game.sdk.common.webview.jsbridge;

/**
 * Receives the page's messages, on the main thread.
 */
public interface JsInvokeNativeListener {
    /**
     * Called through MainThreadExecutor, so the UI may be touched directly.
     */
    void onJsMessage(JSBridgeModel model);
}
