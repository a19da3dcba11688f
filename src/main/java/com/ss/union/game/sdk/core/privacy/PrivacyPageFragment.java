package com.ss.union.game.sdk.core.privacy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.webview.SSWebSettings;
import com.ss.union.game.sdk.core.base.browser.JSInterface;
import com.ss.union.game.sdk.core.base.browser.JSInterfaceBinder;

/**
 * A page of the SDK's agreements, shown in a web view with a back button; the page reaches the
 * SDK through {@code game_js_obj} ({@link JSInterface}).
 */
public class PrivacyPageFragment extends BaseFragment {
    private static final String KEY_URL = "url";
    private String url;
    private WebView webView;
    private View backView;
    private JSInterface jsInterface;

    static PrivacyPageFragment create(String url) {
        PrivacyPageFragment fragment = new PrivacyPageFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean initArgument(Bundle args) {
        url = args == null ? null : args.getString(KEY_URL);
        // A fragment made without create has no URL and is refused here.
        return url != null;
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_privacy_page";
    }

    @Override
    protected void initView() {
        webView = findViewById("lg_privacy_page_web");
        backView = findViewById("lg_privacy_page_back");
        SSWebSettings.with(getActivity()).apply(webView);
        // Kept so activity results started by the page can reach it.
        jsInterface = new JSInterfaceBinder.Builder(webView).setFragment(this).addDefaultHandler().build().injectJSInterface();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    protected void loadData() {
        webView.loadUrl(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // jsInterface is set in initView, so results must not arrive before the view is built.
        jsInterface.onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    /** Leaves only this page (the page's closePage), back to the page that opened it if any. */
    @Override
    public void close() {
        // With no page behind this one, or once the fragment is detached, the base close runs.
        if (canShowBack() && isAdded()) {
            back();
        } else {
            super.close();
        }
    }
}
