package com.ss.union.game.sdk.common.dialog;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.common.util.KeyboardUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.StatusBarUtils;

/**
 * One page of an SDK dialog. Shown with {@link OperationBuilder}; further pages are pushed with
 * {@link #navigation(BaseFragment)}.
 * <p>
 * onCreateView runs, in order: {@link #initArgument(Bundle)} with getArguments(), the content
 * view from {@link #getContentView()} placed in {@link #containerView}, {@link #initView()},
 * {@link #initData()}, {@link #initListener()}, {@link #loadData()}. When initArgument returns
 * false the page is left again at once. {@link #findViewById(String)} and {@link #containerView}
 * come from {@link PageFragment}.
 *
 * @param <C> the callback type
 * @param <P> the presenter type
 */
public abstract class BaseFragment<C, P extends BasePresenter> extends PageFragment {
    protected P mPresenter;

    private C callback;
    private BaseFragment previous;
    private ProgressBar loadingView;
    private int orientation;

    protected abstract boolean initArgument(Bundle args);

    /** The name of the layout that the default {@link #getContentView()} inflates. */
    protected abstract String getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void loadData();

    protected P initPresenter() {
        return null;
    }

    protected View getContentView() {
        return LayoutInflater.from(getActivity())
                .inflate(ResourceUtils.getLayoutIdByName(getLayoutId()), containerView, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerView = new FrameLayout(getActivity());
        orientation = getResources().getConfiguration().orientation;
        applyStatusBar();
        if (!initArgument(getArguments())) {
            containerView.post(new Runnable() {
                @Override
                public void run() {
                    back();
                }
            });
            return containerView;
        }
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        containerView.addView(getContentView());
        init();
        loadData();
        return containerView;
    }

    /** Binds the views again, e.g. after the content view was swapped. */
    protected void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (containerView == null || newConfig.orientation == orientation) {
            return;
        }
        orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenChange2Landscape();
        } else {
            screenChange2Portrait();
        }
    }

    protected void screenChange2Landscape() {
    }

    protected void screenChange2Portrait() {
    }

    /** Whether the dialog leaves the status bar visible (default: full screen). */
    protected boolean isShowStatusBar() {
        return false;
    }

    /** Whether the status bar uses dark icons. */
    protected boolean isStatusBarDarkMode() {
        return false;
    }

    private void applyStatusBar() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (isShowStatusBar()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (isStatusBarDarkMode()) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Pads the view below the status bar when the status bar is shown. */
    protected void fitStatusBar(View view) {
        if (view != null && isShowStatusBar()) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + StatusBarUtils.getStatusBarHeight(),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * The back key reached this page. Return true when the page handled it; otherwise a
     * cancelable dialog goes {@link #back()}.
     */
    public boolean onBackPressed() {
        return false;
    }

    /** Leaves this page: shows the page it was navigated from, or closes the dialog. */
    protected void back() {
        if (previous != null && previous.isAdded() && getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).show(previous).commitAllowingStateLoss();
        } else {
            close();
        }
    }

    /** Closes the whole dialog; does nothing when it is not shown (any more). */
    public void close() {
        DialogFragment host = dialogHost();
        if (host != null) {
            host.dismissAllowingStateLoss();
        }
    }

    /** Shows next in the same dialog, keeping this page to come back to. */
    public void navigation(BaseFragment next) {
        if (dialogHost() == null) {
            new OperationBuilder(next).show();
            return;
        }
        next.previous = this;
        getFragmentManager().beginTransaction().hide(this).add(getId(), next).commitAllowingStateLoss();
    }

    /** True when there is a page to go back to. */
    protected boolean canShowBack() {
        return previous != null;
    }

    public void setCallback(C callback) {
        this.callback = callback;
    }

    public C getCallback() {
        return callback;
    }

    protected void showLoading() {
        if (containerView == null) {
            return;
        }
        if (loadingView == null) {
            loadingView = new ProgressBar(getActivity());
        }
        if (loadingView.getParent() == null) {
            containerView.addView(loadingView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    protected void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    protected boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The dialog's window, or the activity's when the page is not in a dialog. */
    protected Window getWindow() {
        DialogFragment host = dialogHost();
        if (host != null && host.getDialog() != null) {
            return host.getDialog().getWindow();
        }
        return getActivity() == null ? null : getActivity().getWindow();
    }

    protected void hideKeyboard() {
        if (getActivity() != null) {
            KeyboardUtils.hideKeyboard(getActivity(), getView() != null ? getView() : containerView);
        }
    }

    private DialogFragment dialogHost() {
        Fragment parent = getParentFragment();
        return parent instanceof DialogFragment ? (DialogFragment) parent : null;
    }
}
