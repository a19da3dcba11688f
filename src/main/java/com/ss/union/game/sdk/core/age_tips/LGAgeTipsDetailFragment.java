/*
 * Shows the age-appropriateness tips dialog. Its text comes from the game option config, or from a
 * network fetch through AgeTipsRepository when the config is empty. A failed or empty fetch swaps
 * the scroll view for a no-network card whose retry runs the fetch again. show(IAgeTipsCallBack)
 * keeps the instance in a static field so that closeHint can close it later. The callback's onShow
 * and onClose are tied to view creation and destruction. Container margins are chosen from the
 * orientation in initView and chosen again on each configuration change.
 */
package com.ss.union.game.sdk.core.age_tips;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.common.net.http.base.callback.CoreNetCallback;
import com.ss.union.game.sdk.common.util.UIUtils;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;
import com.ss.union.game.sdk.core.base.view.NoNetWorkCard;
import com.ss.union.game.sdk.core.event.reporter.CoreBaseEventReporter;

/**
 * 适龄提示-详情弹窗
 */
public class LGAgeTipsDetailFragment extends BaseFragment<IAgeTipsCallBack, BasePresenter> {

    /**
     * View fields are filled in initView; applyLayout and the listeners use them, so initView must
     * run before either.
     */
    private LinearLayout container;
    private ScrollView scrollView;
    private TextView contentText;
    private ImageView closeButton;
    private NoNetWorkCard noNetCard;

    /**
     * Shows a new instance with no callback. With a host fragment it goes onto that fragment's
     * navigation, otherwise into its own dialog. This path never sets ageTipsDetailFragment, so
     * closeHint does not reach it.
     */
    public static void show(BaseFragment baseFragment) {
        if (baseFragment != null) {
            baseFragment.navigation(newInstance());
        } else {
            new OperationBuilder(LGAgeTipsDetailFragment.newInstance()).show();
        }
    }

    /**
     * The new instance is stored in the static field before it is shown, so closeHint can reach
     * it; each call replaces the reference held from the previous call.
     */
    public static void show(IAgeTipsCallBack callBack) {
        ageTipsDetailFragment = new LGAgeTipsDetailFragment();
        ageTipsDetailFragment.setCallback(callBack);
        new OperationBuilder(ageTipsDetailFragment).show();
    }

    /**
     * Written only by show(IAgeTipsCallBack) and read by closeHint, so it holds just the latest
     * instance opened on that path.
     */
    private static volatile LGAgeTipsDetailFragment ageTipsDetailFragment;

    /**
     * Closes the instance stored by show(IAgeTipsCallBack), so that call must have run first.
     */
    public static void closeHint() {
        ageTipsDetailFragment.close();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Fires each time the view is created, not once per instance.
        if (getCallback() != null) getCallback().onShow();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tied to view teardown rather than to a particular close path, so it also covers closing
        // through closeHint.
        if (getCallback() != null) getCallback().onClose();
    }

    @Override
    protected boolean initArgument(Bundle args) {
        // No arguments are read, so it returns true for any bundle, including null.
        return true;
    }

    public static LGAgeTipsDetailFragment newInstance() {
        return new LGAgeTipsDetailFragment();
    }

    @Override
    protected String getLayoutId() {
        return "lg_age_tips_window";
    }

    @Override
    protected void initView() {
        container = findViewById("lg_age_tips_window_container");
        scrollView = findViewById("lg_age_tips_window_scroll_view");
        contentText = findViewById("lg_age_tips_window_text_content");
        closeButton = findViewById("lg_btn_close");
        noNetCard = findViewById("lg_age_tips_window_no_net_card");

        // Sets the first layout from the current orientation; onConfigurationChanged applies it
        // again after rotation.
        applyLayout(getActivity().getResources().getConfiguration().orientation);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
                // The close event is reported here for the button; LGAgeTipsImpl.closeAgeTip
                // reports the same event on the programmatic close path.
                CoreBaseEventReporter.reportAgeTipsWindowLaunchClose();
            }
        });

        noNetCard.listenRetryClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry calls loadContent directly rather than loadData, so it always goes to the
                // network and skips the configured text.
                loadContent();
            }
        });
    }

    @Override
    protected void loadData() {
        // Configured text wins; only a null or empty value starts a network fetch.
        String content = GameOptionConfig.GameOption.AgeTip.ageTipsContent();
        if (TextUtils.isEmpty(content)) {
            loadContent();
        } else {
            contentText.setText(content);
        }
    }

    private void loadContent() {
        // showContent runs first so that a retry hides the no-network card left by an earlier
        // failure before loading begins.
        showContent();
        showLoading();
        AgeTipsRepository.fetchAgeTipsContent(new CoreNetCallback() {
            @Override
            public void onSuccess(Object content) {
                // The result is cast to String, so the fetch is expected to deliver the tips text.
                handleContent((String) content);
            }

            @Override
            public void onError(int code, String msg) {
                // Any network error ends in the no-network card, which offers retry.
                hideLoading();
                showError();
            }

            public void handleContent(String content) {
                hideLoading();
                // A successful but empty response is handled the same way as a network error.
                if (TextUtils.isEmpty(content)) {
                    showError();
                } else {
                    showContent();
                    contentText.setText(content);
                }
            }
        });
    }

    private void showError() {
        scrollView.setVisibility(View.GONE);
        noNetCard.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        scrollView.setVisibility(View.VISIBLE);
        noNetCard.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyLayout(newConfig.orientation);
    }

    /**
     * Landscape gives 126dp left and right margins and 24dp top and bottom; portrait swaps them,
     * giving 24dp sides and 126dp top and bottom. Fresh MATCH_PARENT params are built on each
     * call, so margins do not carry over between orientations; for example, the portrait 55dp top
     * margin on the error card is gone after rotating to landscape. Orientations other than
     * landscape and portrait leave the layout unchanged.
     */
    private void applyLayout(int orientation) {
        int margin24 = UIUtils.dip2Px(24);
        int margin126 = UIUtils.dip2Px(126);

        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams errorViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            containerParams.leftMargin = margin126;
            containerParams.rightMargin = margin126;
            containerParams.topMargin = margin24;
            containerParams.bottomMargin = margin24;
            container.setLayoutParams(containerParams);

            // The scroll view keeps 24dp at the bottom in landscape and 54dp in portrait.
            scrollViewParams.bottomMargin = UIUtils.dip2Px(24);
            scrollView.setLayoutParams(scrollViewParams);

            noNetCard.setLayoutParams(errorViewParams);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            containerParams.leftMargin = margin24;
            containerParams.rightMargin = margin24;
            containerParams.topMargin = margin126;
            containerParams.bottomMargin = margin126;
            container.setLayoutParams(containerParams);

            scrollViewParams.bottomMargin = UIUtils.dip2Px(54);
            scrollView.setLayoutParams(scrollViewParams);

            errorViewParams.topMargin = UIUtils.dip2Px(55);
            noNetCard.setLayoutParams(errorViewParams);
        }
    }
}
