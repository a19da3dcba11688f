package com.ss.union.game.sdk.common.webview.jsbridge;

import org.json.JSONObject;

/**
 * One message between the page and the app: {@code {"type": ..., "payload": {...}}}.
 */
public class JSBridgeModel {
    public String type;
    /**
     * Never null on messages parsed by LGJsBridge; injectJsByModel sends null as {}.
     */
    public JSONObject payload;
}
