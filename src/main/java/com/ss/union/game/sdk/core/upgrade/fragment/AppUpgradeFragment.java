/*
 * Shows an upgrade dialog and either downloads a new APK or opens the upgrade URL in a browser.
 * show packs the arguments into a Bundle and sets the callback on the instance, and initArgument
 * reads that Bundle back into fields. initData and initListener use the views found by initView
 * and the url read by initArgument, so they need both to have run first. A forced upgrade hides
 * the cancel button and keeps the dialog open. Its download listener swaps the content area for a
 * progress or failure panel. A normal upgrade starts the action, closes the dialog and calls
 * onDismiss.
 */
package com.ss.union.game.sdk.core.upgrade.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.download.GameDownloadManager;
import com.ss.union.game.sdk.common.download.GameDownloadShortInfo;
import com.ss.union.game.sdk.common.download.GameDownloadStatusChangeListener;
import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.common.util.ToastUtils;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.init.callback.LGRequestPermissionCallback;
import com.ss.union.game.sdk.core.base.init.fragment.PermissionFragment;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;
import com.ss.union.game.sdk.core.upgrade.callback.UpgradeCallback;
import com.ss.union.game.sdk.core.upgrade.event.UpgradeEventReporter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class AppUpgradeFragment extends BaseFragment<UpgradeCallback, BasePresenter> {
    /**
     * The keys below are written by newInstance and read back by initArgument; the two must stay
     * in sync.
     */
    public static final String TAG = "AppUpgradeFragment";
    public static final String KEY_CONTENT = "key_content";
    public static final String KEY_IS_FORCE = "key_is_force";
    public static final String KEY_NEW_VERSION = "key_new_version";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_URL = "key_url";
    /**
     * The main content area, hidden whenever the progress or failure panel is shown.
     */
    private View containerView;
    private TextView contentView;
    private View cancelView;
    // 普通升级
    private View updateView;
    // 强制升级
    private View forceUpdateView;
    // 下载中
    private View progressContainer;
    private ProgressBar progressBar;
    private TextView progressSizeText;
    // 下载失败
    private View failureContainer;
    private View retryView;

    // 内容
    private String content;
    // 类型，ApkUrl 时下载 apk，否则跳转浏览器
    private String type;
    // 是否强制更新。
    private boolean isForce;
    // 跳转链接
    private String url;
    // 新版本号
    private String newVersion;
    /**
     * Derived from the url's hash, so the same url always gives the same id; for example, a
     * hashCode of -12345 gives 12345, and repeated taps or retries bind the same download task.
     */
    private long downloadId;

    // 显示升级弹框
    public static void show(String type, String content, String url, String newVersion, boolean isForce, UpgradeCallback callback) {
        new OperationBuilder(newInstance(type, content, url, newVersion, isForce, callback))
                .animation(OperationBuilder.Animation.NONE)
                .show();
    }

    /**
     * The callback is set directly on the instance rather than stored in the Bundle.
     */
    private static AppUpgradeFragment newInstance(String type, String content, String url, String newVersion, boolean isForce, UpgradeCallback callback) {
        AppUpgradeFragment fragment = new AppUpgradeFragment();

        Bundle args = new Bundle();
        args.putString(KEY_CONTENT, content);
        args.putString(KEY_TYPE, type);
        args.putString(KEY_URL, url);
        args.putBoolean(KEY_IS_FORCE, isForce);
        args.putString(KEY_NEW_VERSION, newVersion);
        fragment.setArguments(args);
        fragment.setCallback(callback);
        return fragment;
    }

    @Override
    protected boolean initArgument(Bundle args) {
        // Only present arguments override the fields; returning false for an empty url makes the
        // base class treat the arguments as invalid.
        if (args != null) {
            isForce = args.getBoolean(KEY_IS_FORCE, false);
            // Only content has a default of ""; type, url and newVersion may be null, and a null
            // type takes the browser path in performUpgrade.
            content = args.getString(KEY_CONTENT, "");
            type = args.getString(KEY_TYPE);
            url = args.getString(KEY_URL);
            newVersion = args.getString(KEY_NEW_VERSION);
        }
        return !TextUtils.isEmpty(url);
    }

    /**
     * Nothing is loaded here; all the data arrives through the arguments.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {

        // Views are looked up by string id names and not by generated constants.
        containerView = findViewById("id_lg_app_upgrade_container");

        contentView = findViewById("id_lg_app_upgrade_content");
        // Lets links inside the upgrade text respond to taps.
        contentView.setMovementMethod(new LinkMovementMethod());

        cancelView = findViewById("id_lg_app_upgrade_cancel");
        updateView = findViewById("id_lg_app_upgrade_update");
        forceUpdateView = findViewById("id_lg_app_upgrade_update_force");

        progressContainer = findViewById("id_lg_app_upgrade_progress_container");
        progressBar = findViewById("id_lg_app_upgrade_progress_bar");
        progressSizeText = findViewById("id_lg_app_upgrade_progress_download_size");

        failureContainer = findViewById("id_lg_app_upgrade_failure_container");
        retryView = findViewById("id_lg_app_upgrade_retry");
    }

    @Override
    protected void initData() {
        UpgradeEventReporter.reportShow(isForce);
        // 文件标识
        downloadId = Math.abs(url.hashCode());
        // With a forced upgrade the cancel button is hidden, so the dialog offers no way to
        // dismiss it.
        if (isForce) {
            // 强制升级
            forceUpdateView.setVisibility(View.VISIBLE);
            updateView.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
        } else {
            // 普通升级
            forceUpdateView.setVisibility(View.GONE);
            updateView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
        }
        contentView.setText(content);
    }

    @Override
    protected void initListener() {
        // The dialog closes before onCancel, so the callback runs after it is gone.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogCoreUtils.logUpgrade("user click cancel");
                UpgradeEventReporter.reportCancel();
                back();
                if (getCallback() != null) {
                    getCallback().onCancel();
                }
            }
        });
        // Passes false, so performUpgrade closes the dialog and calls onDismiss once the upgrade
        // has started.
        updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogCoreUtils.logUpgrade("user click update");
                UpgradeEventReporter.reportUpdate();
                performUpgrade(false);
            }
        });
        forceUpdateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogCoreUtils.logUpgrade("user click force update");
                UpgradeEventReporter.reportForceUpdate();
                performUpgrade(true);
            }
        });

        // The retry button lives in the failure panel, which only the forced download listener
        // shows; retrying with true keeps the dialog open and binds a new progress listener.
        retryView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogCoreUtils.logUpgrade("user click retry");
                performUpgrade(true);
            }
        });
    }

    /**
     * The parameter hides the isForce field and decides two things: whether download progress is
     * shown and whether the dialog stays open afterwards.
     */
    private void performUpgrade(boolean isForce) {
        if (GameDownloadManager.hasDownloadComponent()) {
            // 存在下载组件

            if ("ApkUrl".equals(type)) {
                LogCoreUtils.logUpgrade("start download apk");

                String packageName = getContext().getPackageName();
                // Like downloadId, this is the absolute value of a hashCode, here taken from the
                // host package name.
                long appId = Math.abs(packageName.hashCode());

                // 是否需要下载进度的回调
                GameDownloadStatusChangeListener listener = isForce ? new GameDownloadStatusChangeListener() {
                    // Cached after the first non-zero result; if the rounded total comes out as 0,
                    // it is computed again on the next update and the size text stays hidden until
                    // then.
                    float totalSize = 0;

                    @Override
                    public void onIdle() {
                        LogCoreUtils.logUpgrade("onIdle");
                    }

                    @Override
                    public void onDownloadStart() {
                        LogCoreUtils.logUpgrade("DownloadListenerForBtn onDownloadStart ");
                        progressBar.setProgress(0);
                        progressSizeText.setText("");
                    }

                    @Override
                    public void onDownloadActive(GameDownloadShortInfo info, int percent) {
                        LogCoreUtils.logUpgrade("DownloadListenerForBtn onDownloadActive percent:" + percent);
                        showProgress();

                        float downloadedSize = 0;
                        if (info != null) {
                            if (totalSize == 0) {
                                // For example, totalBytes 52428800 gives 50.0 and currentBytes
                                // 13107200 gives 12.5, so the text reads "12.5MB/50.0MB".
                                totalSize = roundToOneDecimal(info.totalBytes / 1024f / 1024f);
                            }
                            downloadedSize = roundToOneDecimal(info.currentBytes / 1024f / 1024f);
                        }
                        if (totalSize > 0) {
                            progressSizeText.setText(downloadedSize + "MB/" + totalSize + "MB");
                        }
                        progressBar.setProgress(percent);
                    }

                    private float roundToOneDecimal(float value) {
                        // new BigDecimal(float) keeps the exact binary value, which is then
                        // rounded half up to one decimal; for example, 3.25f is exact and becomes
                        // 3.3.
                        return new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).floatValue();
                    }

                    @Override
                    public void onDownloadPaused(GameDownloadShortInfo info, int percent) {
                        LogCoreUtils.logUpgrade("DownloadListenerForBtn onDownloadPaused");
                    }

                    @Override
                    public void onDownloadFailed(GameDownloadShortInfo info) {
                        LogCoreUtils.logUpgrade("DownloadListenerForBtn onDownloadFailed");
                        // Swaps the progress panel for the failure panel, where the user can
                        // retry.
                        showFailure();
                    }

                    @Override
                    public void onInstalled(GameDownloadShortInfo info) {
                        LogCoreUtils.logUpgrade("DownloadListenerForBtn onInstalled");

                    }

                    @Override
                    public void onDownloadFinished(GameDownloadShortInfo info) {
                        LogCoreUtils.logUpgrade("DownloadListenerForBtn onDownloadFinished");
                    }

                } : null;

                // For a normal upgrade the listener is null, so the download runs without progress
                // or failure panels.
                GameDownloadManager.bind(getActivity(), downloadId, url, "", ConfigManager.AppConfig.appName(), newVersion, listener);
                // Auto-install is turned on for the current activity right after binding, before
                // the download is started.
                GameDownloadManager.setAutoInstall(getActivity(), true);

                PermissionFragment.requestPermissions(true, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new LGRequestPermissionCallback() {
                    @Override
                    public void onRequestPermissionResult(List<String> succeedPermission, List<String> failedPermission) {
                        // The download starts only when no permission failed; if storage is denied
                        // nothing starts, and a forced dialog stays on screen.
                        if (failedPermission == null || failedPermission.size() <= 0) {
                            GameDownloadManager.download(getActivity(), downloadId, appId, 0L, -1L, "", packageName);
                        }
                    }
                });
            } else {
                // With a download component present, any type other than "ApkUrl" still opens the
                // url in a browser.
                openInBrowser(getContext(), url);
            }
        } else {
            // 没有下载组件，直接走外跳
            LogCoreUtils.logUpgrade("start go to browser");
            openInBrowser(getContext(), url);
        }

        // 如果是强制升级，升级弹框要一直显示
        if (!isForce) {
            LogCoreUtils.logUpgrade("close upgrade dialog , isForce = false");
            // The dialog is closed before onDismiss is called, matching the order used by the
            // cancel button.
            back();
            if (getCallback() != null) {
                getCallback().onDismiss();
            }
        } else {
            LogCoreUtils.logUpgrade("keep show upgrade dialog , isForce = true");
        }
    }

    /**
     * showProgress and showFailure each leave exactly one of the three panels visible.
     */
    private void showProgress() {
        containerView.setVisibility(View.GONE);
        failureContainer.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
    }

    private void showFailure() {
        containerView.setVisibility(View.GONE);
        failureContainer.setVisibility(View.VISIBLE);
        progressContainer.setVisibility(View.GONE);
    }

    /**
     * 跳浏览器更新
     */
    private void openInBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Checking resolveActivity first means a url that no app can open shows a toast instead of
        // throwing ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            ToastUtils.getInstance().toast("启动浏览器失败");
        }
    }

    @Override
    protected String getLayoutId() {
        // The layout is found by its resource name, the same way initView finds its views.
        return "lg_fragment_app_upgrade";
    }
}
