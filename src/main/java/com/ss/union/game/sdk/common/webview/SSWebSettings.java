package com.ss.union.game.sdk.common.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Common WebView setup: {@code SSWebSettings.with(context).enableHardwareAcceleration(true).apply(webView)}.
 */
public class SSWebSettings {
    private boolean hardwareAcceleration;

    private SSWebSettings() {
    }

    /** Starts a setup; the settings themselves come from the WebView passed to apply. */
    public static SSWebSettings with(Context context) {
        return new SSWebSettings();
    }

    public SSWebSettings enableHardwareAcceleration(boolean enable) {
        this.hardwareAcceleration = enable;
        return this;
    }

    /** Turns on JavaScript and DOM storage and keeps page loads inside the view. */
    public void apply(WebView webView) {
        WebSettings settings = webView.getSettings();
        // Pages that use the bridge need JavaScript.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Without enableHardwareAcceleration(true) the view is drawn in a software layer.
        webView.setLayerType(hardwareAcceleration ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
        // A plain client keeps links loading in this view instead of handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
    }
}
