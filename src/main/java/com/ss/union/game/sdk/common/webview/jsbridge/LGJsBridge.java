package com.ss.union.game.sdk.common.webview.jsbridge;

import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message bridge between a page and the app. The page sends with
 * {@code window.LGJsBridge.postMessage(JSON.stringify({type, payload}))}; the app answers by
 * calling {@code window.LGJsBridgeCallback({type, payload})} when the page defines it.
 */
public class LGJsBridge {
    /** Name of the JavaScript interface object. */
    public static final String JS_OBJECT = "LGJsBridge";
    /** Name of the page function that receives the app's messages. */
    public static final String JS_CALLBACK = "LGJsBridgeCallback";

    public void registerJsHandler(WebView webView, JsInvokeNativeListener listener) {
        // The object is visible to pages loaded after this call, not to the page already shown.
        webView.addJavascriptInterface(new JsReceiver(listener), JS_OBJECT);
    }

    /** Sends the model to the page (main thread). */
    public void injectJsByModel(WebView webView, JSBridgeModel model) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", model.type);
            // A null payload is sent as an empty object, so the page always gets one.
            json.put("payload", model.payload != null ? model.payload : new JSONObject());
        } catch (JSONException e) {
            LogUtils.log("LGJsBridge", "inject failed: " + e);
            return;
        }
        // Call on the main thread. The guard makes this a no-op when the page has no callback, and
        // the JSON text is a valid JavaScript object literal.
        webView.evaluateJavascript("window." + JS_CALLBACK + " && window." + JS_CALLBACK + "(" + json + ")", null);
    }

    /** Whether the page has the same scheme, host and port as the base URL. */
    public static boolean isSameOrigin(String baseUrl, String pageUrl) {
        // A missing URL never counts as the same origin.
        if (pageUrl == null || baseUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(baseUrl);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    /** The object the page sees as window.LGJsBridge; public so that the WebView may call it. */
    public static class JsReceiver {
        private final JsInvokeNativeListener listener;

        JsReceiver(JsInvokeNativeListener listener) {
            this.listener = listener;
        }

        /** Parses {type, payload} (payload defaults to an empty object) and hands it to the listener. */
        @JavascriptInterface
        public void postMessage(String message) {
            final JSBridgeModel model = new JSBridgeModel();
            try {
                JSONObject json = new JSONObject(message);
                // A missing type becomes "".
                model.type = json.optString("type");
                model.payload = json.optJSONObject("payload");
            } catch (Exception e) {
                LogUtils.log("LGJsBridge", "bad message: " + message);
                return;
            }
            // A payload that is missing or not an object becomes {}.
            if (model.payload == null) {
                model.payload = new JSONObject();
            }
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    listener.onJsMessage(model);
                }
            });
        }
    }
}
