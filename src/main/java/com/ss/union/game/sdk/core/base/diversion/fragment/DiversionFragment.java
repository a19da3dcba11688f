/*
 * Shows a cancelable dialog fragment that loads one URL in a WebView and switches between loading,
 * error and content layers as the page loads. show puts the URL into the fragment arguments. The
 * base class's lifecycle hooks then read it back, find the views, configure the WebView, and call
 * loadData, which shows the loading layer and starts the load. The WebView client moves the UI to
 * the error layer when the main frame fails, and to the content layer when a load finishes
 * cleanly; loadFailed carries that state from one callback to the next. A JavaScript bridge lets
 * the page request the shared event header values, start an APK download, or close the dialog. The
 * download-complete listener registered in initListener is removed again in onDestroy.
 */
package com.ss.union.game.sdk.core.base.diversion.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.ss.union.game.sdk.common.download.DownloadManager;
import com.ss.union.game.sdk.common.download.GameDownloadInfo;
import com.ss.union.game.sdk.common.download.GameDownloadManager;
import com.ss.union.game.sdk.common.util.AppUtils;
import com.ss.union.game.sdk.common.util.ToastUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.common.webview.SSWebSettings;
import com.ss.union.game.sdk.common.webview.jsbridge.JSBridgeModel;
import com.ss.union.game.sdk.common.webview.jsbridge.JsInvokeNativeListener;
import com.ss.union.game.sdk.common.webview.jsbridge.LGJsBridge;
import com.ss.union.game.sdk.core.base.diversion.download.DiversionDownloadListener;
import com.ss.union.game.sdk.core.base.event.EventJSONHeaders;
import com.ss.union.game.sdk.core.base.init.callback.LGRequestPermissionCallback;
import com.ss.union.game.sdk.core.base.init.fragment.PermissionFragment;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导流浏览器
 */
public class DiversionFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the URL and initArgument reads it back.
     */
    private static final String URL_KEY = "key_url";
    //------------------------------- UI ----------------------------
    private FrameLayout container;
    private WebView webView;
    //加载失败页面
    private LinearLayout errorLayout;
    private ImageView closeButton;
    private TextView reloadButton;
    //loading层
    private LinearLayout loadingLayout;
    //------------------------------- UI ----------------------------

    private boolean loadFailed;//判断页面是否加载失败

    /**
     * The URL that loadData loads on first show and on every reload; the bridge also compares the
     * current page against it before sending header values or starting a download.
     */
    private String url;

    /**
     * Created in initListener and unregistered in onDestroy; after permission is granted,
     * startDownload hands each download URL to it before the download begins.
     */
    private DiversionDownloadListener downloadListener;

    /**
     * Entry point for callers: wraps a fresh instance in an OperationBuilder marked cancelable, so
     * the dialog can be dismissed without the page's help.
     */
    public static void show(String url) {
        new OperationBuilder(newInstance(url)).cancelable(true).show();
    }

    private static DiversionFragment newInstance(String url) {
        DiversionFragment fragment = new DiversionFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        // A null bundle leaves url unset, yet the method still returns true.
        if (null != bundle) {
            url = bundle.getString(URL_KEY);
        }
        return true;
    }

    @Override
    protected void initView() {
        container = findViewById("lg_diversion_browser_container");
        fitStatusBar(container);
        webView = findViewById("lg_diversion_web_view");
        webView.setBackgroundColor(Color.parseColor("#33000000"));
        errorLayout = findViewById("lg_diversion_load_error");
        closeButton = findViewById("lg_diversion_close");
        reloadButton = findViewById("lg_diversion_reload");
        loadingLayout = findViewById("lg_diversion_loading_layout");
    }

    @Override
    protected void initData() {
        setupWebView();
    }

    @Override
    protected void initListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reload goes through loadData, so showLoading clears loadFailed before the new
                // load, and a later onPageFinished can show the content again.
                loadData();
            }
        });

        // startDownload uses this listener inside its permission callback, so it must be created
        // here before any OPEN_GAME message arrives.
        downloadListener = new DiversionDownloadListener();
        DownloadManager.getInstance().registerDownloadCompletedListener(downloadListener);
    }

    @Override
    protected void loadData() {
        showLoading();
        webView.loadUrl(url);
    }

    @Override
    protected void back() {
        super.back();
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press while the WebView has history. Returning false leaves the press
        // to the caller.
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    // webview 初始化
    private void setupWebView() {
        //硬件加速
        SSWebSettings.with(getActivity())
                .enableHardwareAcceleration(true)
                .apply(webView);

        WebSettings webSettings = webView.getSettings();
        //仅 debug 包允许调试webview
        if (AppUtils.isDebug(getActivity())) {
            // setWebContentsDebuggingEnabled is a static WebView switch, so it affects every
            // WebView in the process, not only this one.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //Android5.0 以上 https 页面不加载 http 内容
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Adds a fixed suffix to the platform's default agent, giving "<default
        // agent>;/android_ohayoo_sdk", which lets the page detect this container.
        String defaultUserAgent = webView.getSettings().getUserAgentString();
        String userAgent = defaultUserAgent + ";/android_ohayoo_sdk";
        webView.getSettings().setUserAgentString(userAgent);

        webView.setWebViewClient(new DiversionWebViewClient());
        webView.setWebChromeClient(new DiversionWebChromeClient());

        registerJsBridge(webView);
    }

    /**
     * Put in front of the incoming type when replying; for example, GET_COMMON_PARAMS is answered
     * as __REPLY__GET_COMMON_PARAMS.
     */
    private static final String REPLY_PREFIX = "__REPLY__";
    private static final String OPEN_GAME_TYPE = "OPEN_GAME";
    private static final String CLOSE_WEBVIEW_TYPE = "CLOSE_WEBVIEW";
    private static final String GET_COMMON_PARAMS_TYPE = "GET_COMMON_PARAMS";

    /**
     * Dispatches page messages by their type string; any type other than the three constants above
     * is ignored. The bridge is held in a final local so the reply goes back through the same
     * instance that received the message.
     */
    private void registerJsBridge(final WebView webView) {
        final LGJsBridge bridge = new LGJsBridge();
        bridge.registerJsHandler(webView, new JsInvokeNativeListener() {
            @Override
            public void onJsMessage(JSBridgeModel model) {
                // Header params and downloads go only to a page with the diversion URL's scheme,
                // host and port; any page may still close the dialog.
                if (GET_COMMON_PARAMS_TYPE.equals(model.type)) {
                    // webView.getUrl() is read when the message arrives, so if the page has
                    // already navigated to another origin, the request is dropped with no reply.
                    if (LGJsBridge.isSameOrigin(url, webView.getUrl())) {
                        replyCommonParams(bridge, model);
                    }
                } else if (OPEN_GAME_TYPE.equals(model.type)) {
                    // optString returns "" for a missing key, so a message without download_url
                    // does nothing. The package name may be empty and is passed on unchanged.
                    String downloadUrl = model.payload.optString("download_url");
                    String packageName = model.payload.optString("package");
                    if (!TextUtils.isEmpty(downloadUrl) && LGJsBridge.isSameOrigin(url, webView.getUrl())) {
                        startDownload(downloadUrl, packageName);
                    }
                } else if (CLOSE_WEBVIEW_TYPE.equals(model.type)) {
                    back();
                }
            }
        });
    }

    /**
     * Replies with the header values only, with no extra fields.
     */
    private void replyCommonParams(LGJsBridge bridge, JSBridgeModel model) {
        replyWithParams(bridge, model, null);
    }

    private void replyWithParams(LGJsBridge bridge, JSBridgeModel model, Map<String, Object> params) {
        // The incoming payload is replaced rather than extended, so the reply never echoes the
        // page's own fields; the same model object is reused for the reply.
        model.payload = new JSONObject();
        try {
            model.type = REPLY_PREFIX + model.type;

            // Extra params are written first, so a header key with the same name written
            // afterwards overwrites them.
            if (params != null && params.size() > 0) {
                for (Map.Entry<String, Object> item : params.entrySet()) {
                    model.payload.putOpt(item.getKey(), item.getValue());
                }
            }

            // append common header params
            JSONObject allParams = EventJSONHeaders.getInstance().getJSONObject();
            Iterator<String> ite = allParams.keys();
            while (ite.hasNext()) {
                String key = ite.next();
                // optString turns every header value into a string; for example, os_api 30 is sent
                // as "30" and is_adult 1 as "1".
                Object value = allParams.optString(key);
                model.payload.putOpt(key, value);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Injection still happens after a JSONException; the payload then holds whatever was added
        // before the failure.
        bridge.injectJsByModel(webView, model);
    }


    /**
     * The url parameter shadows the field: it is the download link sent by the page, not the
     * diversion URL.
     */
    private void startDownload(String url, String packageName) {
        // Without the download component, the link goes to an external browser, and no permission
        // request or download tracking takes place.
        if (!GameDownloadManager.hasDownloadComponent()) {
            LogCoreUtils.logDiversionDownload("start go to browser");
            openInBrowser(getContext(), url);
        } else {
            // The id is derived from the URL hash, so repeated requests for the same link bind to
            // the same id, which the download call below reuses.
            long downloadId = Math.abs(url.hashCode());
            GameDownloadInfo downloadInfo = GameDownloadManager.getDownloadInfo(url);
            if (downloadInfo != null) {
                LogUtils.log("downloadStatus: " + downloadInfo.status);
                // An existing record with status 4 returns here without binding or downloading
                // again; every other status goes on.
                if (downloadInfo.status == 4) {
                    return;
                }
            }
            LogCoreUtils.logDiversionDownload("start download apk");
            GameDownloadManager.bind(getActivity(), downloadId, url, packageName, "", "", null);
            GameDownloadManager.setAutoInstall(getActivity(), true);

            //校验权限
            PermissionFragment.requestPermissions(true, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new LGRequestPermissionCallback() {
                @Override
                public void onRequestPermissionResult(List<String> granted, List<String> denied) {
                    // A null or empty denied list counts as full permission. If anything is
                    // denied, the request ends silently with no download and no message.
                    if (denied == null || denied.size() <= 0) {
                        downloadListener.addReportedUrl(url);
                        GameDownloadManager.download(getActivity(), downloadId, 0, 0, -1, "", packageName);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in initListener. The WebView is destroyed only if initView
        // ran and assigned it.
        DownloadManager.getInstance().unRegisterDownloadCompletedListener(downloadListener);
        if (webView != null) {
            webView.destroy();
        }
    }

    private void openInBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Checks that some activity can handle the intent; if none can, a failure toast is shown
        // instead of calling startActivity.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            ToastUtils.getInstance().toast("启动浏览器失败");
        }
    }

    private class DiversionWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL starting with "http", which also covers "https", stays in this WebView.
            // Anything else, such as a custom scheme, is consumed and opened nowhere.
            if (!url.startsWith("http") && !url.startsWith("https")) {
                return true;
            }
            return false;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // On API 23 and above, errors are left to the request-based overload below, which can
            // limit them to the main frame.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            showError();
        }

        @TargetApi(android.os.Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // 判断是否为 MainFrame (对应PC上的浏览器主界面)
            if (request.isForMainFrame()) {
                showError();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every certificate error cancels the request instead of proceeding. This path does
            // not call showError.
            handler.cancel();
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onPageFinished also fires after a failed load, so the loadFailed check keeps the
            // error layer showing. If progress is below 100, the loading layer stays.
            if (!loadFailed && view.getProgress() == 100) {
                showContent();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Empty override: resources load with no extra handling.
         */
        @Override
        public void onLoadResource(WebView view, String url) {

        }
    }

    private class DiversionWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Resets loadFailed, so each load starts clean. The close button stays visible so the user can
     * leave while the page is still loading.
     */
    protected void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        loadFailed = false;
    }

    private void showError() {
        errorLayout.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        loadFailed = true;
    }

    /**
     * Hides the close button once the page shows. Leaving then relies on the page's CLOSE_WEBVIEW
     * message or on the dialog being cancelable.
     */
    private void showContent() {
        webView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_diversion";
    }

    @Override
    protected boolean isShowStatusBar() {
        return true;
    }

    @Override
    protected boolean isStatusBarDarkMode() {
        return true;
    }
}
