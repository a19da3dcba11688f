/*
 * Hosts a web page in a dialog, used both as the announcement window and as the personal-privacy
 * window. The static show methods put the URL into the arguments and set the callback directly on
 * the instance; initArgument reads the arguments back. initView sizes the container for the
 * orientation, initData configures the WebView, its clients and the JS bridge, and loadData
 * records a start time, shows the loading state and loads the URL. WebViewClient callbacks then
 * move the view between loading, error and content states, and the loadFailed flag stops
 * onPageFinished from showing content after an error. back notifies the callback and, for
 * announcements only, reports the close event and the stay time.
 */
package com.ss.union.game.sdk.core.announcement.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.ui.RoundedWebView;
import com.ss.union.game.sdk.common.util.UIUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.common.webview.SSWebSettings;
import com.ss.union.game.sdk.common.webview.jsbridge.JSBridgeModel;
import com.ss.union.game.sdk.common.webview.jsbridge.JsInvokeNativeListener;
import com.ss.union.game.sdk.common.webview.jsbridge.LGJsBridge;
import com.ss.union.game.sdk.core.announcement.callback.LGAnnouncementWindowCallback;
import com.ss.union.game.sdk.core.announcement.stats.AnnouncementStatsReporter;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.event.reporter.CoreBaseEventReporter;
import com.ss.union.game.sdk.core.personalProtection.PersonalProtectionService;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 公告窗口 界面; also the personal-privacy window (showPersonalWindow), which skips
 * the announcement stats and answers the page's device-information messages.
 */
public class AnnouncementFragment extends BaseFragment {
    private static final String TAG = "AnnouncementFragment";

    /**
     * KEY_PERSONAL is put only by showPersonalWindow, so for the announcement window getBoolean
     * falls back to false.
     */
    private static final String KEY_URL = "key_url";
    private static final String KEY_PERSONAL = "key_personal";

    /**
     * Added to the front of a message's type when replying, so a GET_ANNOUNCEMENT_PARAMS request
     * is answered as __REPLY__GET_ANNOUNCEMENT_PARAMS.
     */
    private static final String REPLY_PREFIX = "__REPLY__";

    // h5 -> app 关闭
    private static final String CLOSE_WEBVIEW_TYPE = "CLOSE_WEBVIEW";

    // h5 -> app 参数注入
    private static final String GET_PARAMS_TYPE = "GET_ANNOUNCEMENT_PARAMS";

    private String url;
    private boolean personal;
    /**
     * Last URL reported by onPageStarted or doUpdateVisitedHistory; it is compared with the loaded
     * url before account identity is given to the page.
     */
    private volatile String currentPageUrl;
    /**
     * Reset on every loadData, so after a reload the stay time counts from the reload.
     */
    private long startTime;

    /**
     * Set directly on the instance rather than stored in the arguments, so only this object
     * carries it.
     */
    private LGAnnouncementWindowCallback windowCallback;

    private FrameLayout container;
    private RoundedWebView webView;
    private ImageView closeButton;
    private LinearLayout errorLayout;
    private TextView reloadButton;
    private LinearLayout loadingLayout;
    private boolean loadFailed; // 为了解决 onPageFinished 无法区分异常的情况

    public static void showWindow(String url, LGAnnouncementWindowCallback windowCallback) {
        new OperationBuilder(createInstance(url, windowCallback)).cancelable(true).show();
    }

    public static void showPersonalWindow(String url, LGAnnouncementWindowCallback windowCallback) {
        AnnouncementFragment fragment = createInstance(url, windowCallback);
        // createInstance always sets a Bundle, so getArguments is non-null here, and the flag
        // lands in the same bundle that initArgument reads.
        fragment.getArguments().putBoolean(KEY_PERSONAL, true);
        new OperationBuilder(fragment).cancelable(true).show();
    }

    private static AnnouncementFragment createInstance(String url, LGAnnouncementWindowCallback windowCallback) {
        AnnouncementFragment fragment = new AnnouncementFragment();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        fragment.setArguments(bundle);

        fragment.setWindowCallback(windowCallback);

        return fragment;
    }

    public void setWindowCallback(LGAnnouncementWindowCallback windowCallback) {
        this.windowCallback = windowCallback;
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        if (bundle != null) {
            url = bundle.getString(KEY_URL);
            personal = bundle.getBoolean(KEY_PERSONAL);
        }

        return true;
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_announcement";
    }

    @Override
    protected void initView() {
        container = findViewById("lg_announcement_container");
        webView = findViewById("lg_announcement_web_view");
        closeButton = findViewById("lg_announcement_close");
        errorLayout = findViewById("lg_announcement_load_error");
        reloadButton = findViewById("lg_announcement_reload");
        loadingLayout = findViewById("lg_announcement_loading_layout");

        // The container size is picked once here; the screenChange overrides resize it later.
        if (isLandscape()) {
            screenChange2Landscape();
        } else {
            screenChange2Portrait();
        }
    }

    @Override
    protected void initData() {
        setupWebView();
    }

    @Override
    protected void initListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload repeats loadData, which clears loadFailed through showLoadingState and
                // restarts the stay-time clock.
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        startTime = System.currentTimeMillis();
        showLoadingState();
        webView.loadUrl(url);
    }

    @Override
    protected void back() {
        // Runs on every back, whether from the close button or from a CLOSE_WEBVIEW message sent
        // by the page.
        if (windowCallback != null) {
            windowCallback.onClose();
        }

        // 窗口关闭
        if (!personal) {
            AnnouncementStatsReporter.reportClose();
            CoreBaseEventReporter.reportAnnouncementCloseSuccess();

            // Whole seconds with truncation: for example, 90500 ms gives 90.
            long stayTime = (System.currentTimeMillis() - startTime) / 1000;
            LogUtils.log(TAG, "stayTime = " + stayTime);
            AnnouncementStatsReporter.reportStayTime(stayTime);
        }
        super.back();
    }

    private void setupWebView() {
        SSWebSettings.with(getActivity())
                .enableHardwareAcceleration(true)
                .apply(webView);
        WebSettings webSettings = webView.getSettings();
        // MIXED_CONTENT_NEVER_ALLOW exists only from API 21, so older devices keep the default
        // setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        String userAgent = webView.getSettings().getUserAgentString();
        // The page sees the default user agent with this suffix appended.
        userAgent = userAgent + ";/android_ohayoo_sdk";
        webView.getSettings().setUserAgentString(userAgent);

        webView.setWebViewClient(new AnnouncementWebViewClient());

        webView.setWebChromeClient(new AnnouncementChromeClient());

        registerJsBridge(webView);
    }

    // 注册 js bridge
    private void registerJsBridge(final RoundedWebView webView) {
        final LGJsBridge bridge = new LGJsBridge();
        // The two message types are checked separately; the personal-privacy window also answers
        // the device-information types. Any other type is ignored.
        bridge.registerJsHandler(webView, new JsInvokeNativeListener() {
            @Override
            public void onJsMessage(JSBridgeModel model) {
                // The checks are separate ifs rather than else-if, so one message can match more
                // than one branch.
                if (CLOSE_WEBVIEW_TYPE.equals(model.type)) {
                    back();
                }
                if (GET_PARAMS_TYPE.equals(model.type)) {
                    // h5 调用 app 参数注入
                    injectCommonParams(bridge, model);
                }
                // The personal window forwards every message to PersonalProtectionService,
                // including the close and params types already handled above.
                if (personal) {
                    PersonalProtectionService.onJsMessage(bridge, webView, model);
                }
            }
        });
    }

    private void injectCommonParams(LGJsBridge jsBridge, JSBridgeModel model) {
        // 需要携带公共参数
        model.payload = new JSONObject();
        try {
            model.type = REPLY_PREFIX + model.type;

            if (ConfigManager.LoginConfig.isNoUserLogin()) {
                model.payload.putOpt("user_type", "DEVICE");
            } else {
                model.payload.putOpt("user_type", "ACCOUNT");
                // open_id and token are added only while the current page shares an origin with
                // the loaded url; after navigating elsewhere, the page receives only user_type and
                // the common parameters.
                if (LGJsBridge.isSameOrigin(url, currentPageUrl)) {
                    model.payload.putOpt("open_id", LGAccountDataUtil.getCurrentUserOpenId());
                    model.payload.putOpt("token", LGAccountDataUtil.getLoginToken());
                }
            }


            // Common parameters are written last, so a key named user_type, open_id or token here
            // would overwrite the value set above.
            Map<String, String> paramsMap = CoreNetClient.commonUrlParams();
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                model.payload.putOpt(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            // The reply is still injected after an exception, carrying whatever fields were
            // already added.
            e.printStackTrace();
        }
        jsBridge.injectJsByModel(webView, model);
    }

    @Override
    protected void screenChange2Landscape() {
        super.screenChange2Landscape();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        // The landscape box is 550x294dp; portrait uses 327x382dp.
        params.width = UIUtils.dip2Px(550);
        params.height = UIUtils.dip2Px(294);
        container.setLayoutParams(params);
    }

    @Override
    protected void screenChange2Portrait() {
        super.screenChange2Portrait();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        params.width = UIUtils.dip2Px(327);
        params.height = UIUtils.dip2Px(382);
        container.setLayoutParams(params);
    }

    /**
     * 显示加载中状态
     */
    private void showLoadingState() {
        loadingLayout.setVisibility(View.VISIBLE);
        // The native close button shows in the loading and error states so the user can leave; it
        // is hidden once content appears.
        closeButton.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        // Cleared so that the next onPageFinished can switch to content.
        loadFailed = false;
    }

    /**
     * 显示加载失败状态
     */
    private void showErrorState() {
        closeButton.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        // Set so that an onPageFinished arriving after the failure leaves the error state in
        // place.
        loadFailed = true;
    }

    /**
     * 显示正常状态
     */
    private void showContentState() {
        webView.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        // Show statistics are reported each time a page finishes at full progress, which includes
        // every successful reload.
        if (!personal) {
            AnnouncementStatsReporter.reportShow();
            CoreBaseEventReporter.reportAnnouncementShowSuccess();
        }
    }

    private class AnnouncementWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // http and https URLs load inside the WebView; any other scheme returns true, so the
            // WebView does not load it and nothing here opens it.
            if (url.startsWith("http") || url.startsWith("https")) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public void onLoadResource(WebView webView, String url) {
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // From API 23 the request-based overload below handles errors, so this older one
            // returns early to avoid handling the same error twice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            showErrorState();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures switch to the error state; failed subresources leave the
            // page as it is.
            if (request.isForMainFrame()) {
                showErrorState();
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            // Reject pages with invalid certificates
            handler.cancel();
            // The error state offers a reload, which meets the same certificate check again.
            showErrorState();
        }

        @Override
        public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
            super.doUpdateVisitedHistory(webView, url, isReload);
            // Keeps currentPageUrl current for navigations that may not start a new page load.
            currentPageUrl = url;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (loadFailed) {
                return;
            }
            // Content shows only at 100 percent progress; a finish reported at lower progress
            // leaves the loading state visible.
            if (webView.getProgress() == 100) {
                showContentState();
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            currentPageUrl = url;
        }
    }

    private class AnnouncementChromeClient extends WebChromeClient {
        /**
         * Both overrides only call super.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }
}
