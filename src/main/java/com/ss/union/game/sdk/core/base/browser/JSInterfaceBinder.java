/*
 * Wires a WebView to the JavaScript bridge. The Builder collects the WebView, a host fragment or
 * activity, and the handlers. build wraps the host in a BrowserView and produces a binder;
 * injectJSInterface then attaches each handler to that view, creates the JSInterface and registers
 * it under the name game_js_obj, which page scripts call as window.game_js_obj. The JSInterface it
 * returns is the object whose onActivityResult relays results to the handlers.
 */
package com.ss.union.game.sdk.core.base.browser;

import android.app.Activity;
import android.webkit.WebView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import java.util.ArrayList;
import java.util.List;

public class JSInterfaceBinder {

    private WebView webView;
    private BrowserView jsView;
    private List<JSHandler> jsHandlers;

    private JSInterfaceBinder(WebView webView, BrowserView jsView, List<JSHandler> jsHandlers) {
        this.webView = webView;
        this.jsView = jsView;
        this.jsHandlers = jsHandlers;
    }

    /**
     * Returns null when no WebView was given. Handlers are attached before the interface is
     * registered, so they already hold the view when a page call arrives.
     */
    public JSInterface injectJSInterface() {
        if (webView == null) {
            LogCoreUtils.logBrowser("初始化JSInit失败，webView == null");
            return null;
        }
        // 所有handler绑定viewHelper
        for (JSHandler jsHandler : jsHandlers) {
            jsHandler.attach(jsView);
        }
        JSInterface jsInterface = new JSInterface(jsView, jsHandlers);
        webView.addJavascriptInterface(jsInterface, "game_js_obj");
        return jsInterface;
    }

    public static class Builder {
        private WebView webView;
        private Activity activity;
        private BaseFragment fragment;
        /**
         * Kept in insertion order, which is also the order in which they later receive activity
         * results.
         */
        private List<JSHandler> handlers = new ArrayList<>();

        public Builder(WebView webView) {
            this.webView = webView;
            init();
        }

        public Builder setFragment(BaseFragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder addDefaultHandler() {
            this.handlers.add(DefaultJSHandlers.createDefault());
            return this;
        }

        /**
         * A null handler is dropped, and the builder is returned unchanged.
         */
        public Builder addHandler(JSHandler jsHandler) {
            if (jsHandler != null) {
                this.handlers.add(jsHandler);
            }
            return this;
        }

        public JSInterfaceBinder build() {
            if (fragment == null && activity == null) {
                // Activity 和 Fragment 二选一
                throw new RuntimeException("JSInit失败,必须要有view");
            }
            BrowserView browserView = null;
            if (fragment != null) {
                browserView = BrowserViewFactory.createView(fragment);
            }
            // If both a fragment and an activity are set, the activity wins because its view is
            // created second and replaces the fragment's view.
            if (activity != null) {
                browserView = BrowserViewFactory.createView(activity);
            }
            return new JSInterfaceBinder(webView, browserView, handlers);
        }

        private void init() {
        }
    }
}
