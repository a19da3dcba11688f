/*
 * Filters download lifecycle callbacks to the URLs registered through addReportedUrl. For each
 * match, it reports the event for the download's package name and writes a log line. The set of
 * registered URLs is the only state. Start is matched on the model's download URL and every later
 * stage on the DownloadInfo URL, so both must be the same string for one download to be reported
 * through all stages.
 */
package com.ss.union.game.sdk.core.base.diversion.download;

import android.text.TextUtils;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.extend.DownloadCompletedListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.union.game.sdk.core.base.coupon.event.CrossDiversionEventReporter;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 监听导流下载状态
 */
public class DiversionDownloadListener implements DownloadCompletedListener {

    /**
     * Adding a duplicate has no effect, and matching is by exact string equality.
     */
    private final Set<String> reportedUrls = new HashSet<>();

    /**
     * Events that arrive before a URL is added are dropped, not replayed later.
     */
    public void addReportedUrl(String url) {
        reportedUrls.add(url);
    }

    @Override
    public void onDownloadStart(DownloadModel model,
                                DownloadController controller,
                                DownloadEventConfig eventConfig) {
        // Unregistered downloads pass through silently, with nothing reported or logged.
        if (reportedUrls.contains(model.getDownloadUrl())) {
            CrossDiversionEventReporter.reportDownloadStart(model.getPackageName());
            LogCoreUtils.logDiversionDownload("DiversionDownloadListener onDownloadStart "+model.getPackageName());
        }
    }

    @Override
    public void onDownloadFinished(DownloadInfo downloadInfo, String fileMd5) {
        if (reportedUrls.contains(downloadInfo.getUrl())) {
            CrossDiversionEventReporter.reportDownloadFinished(downloadInfo.getPackageName());
            LogCoreUtils.logDiversionDownload("DiversionDownloadListener onDownloadFinished "+downloadInfo.getPackageName());
        }
    }

    @Override
    public void onInstalled(DownloadInfo downloadInfo, String fileMd5) {
        // Install events are skipped when the info is null or its URL is null or empty, before the
        // set is checked.
        if (downloadInfo == null) {
            return;
        }

        if (TextUtils.isEmpty(downloadInfo.getUrl())) {
            return;
        }

        if (reportedUrls.contains(downloadInfo.getUrl())) {
            CrossDiversionEventReporter.reportDownloadInstalled(downloadInfo.getPackageName());
            LogCoreUtils.logDiversionDownload("DiversionDownloadListener onInstalled "+downloadInfo.getPackageName());
        }
    }

    @Override
    public void onDownloadFailed(DownloadInfo downloadInfo, BaseException baseException, String fileMd5) {
        if (reportedUrls.contains(downloadInfo.getUrl())) {
            CrossDiversionEventReporter.reportDownloadFailed(downloadInfo.getPackageName());
            LogCoreUtils.logDiversionDownload("DiversionDownloadListener onDownloadFailed "+downloadInfo.getPackageName());
        }
    }

    @Override
    public void onCanceled(DownloadInfo downloadInfo) {
        if (reportedUrls.contains(downloadInfo.getUrl())) {
            CrossDiversionEventReporter.reportDownloadCanceled(downloadInfo.getPackageName());
            // Unlike the other stages, this log line leaves out the package name.
            LogCoreUtils.logDiversionDownload("DiversionDownloadListener onCanceled ");
        }
    }
}
