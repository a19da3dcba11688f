/*
 * Stand-in for the outside download library (com.ss.android.download), which is not part of this
 * project: what the library tells of each download, on the main thread.
 */
package com.ss.android.download.api.download.extend;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadCompletedListener {
    void onDownloadStart(DownloadModel model, DownloadController controller, DownloadEventConfig eventConfig);

    void onDownloadFinished(DownloadInfo info, String md5);

    void onInstalled(DownloadInfo info, String md5);

    void onDownloadFailed(DownloadInfo info, BaseException e, String md5);

    void onCanceled(DownloadInfo info);
}
