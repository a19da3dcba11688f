package com.ss.union.game.sdk.common.download;

import com.ss.android.download.api.Downloader;
import com.ss.android.download.api.download.extend.DownloadCompletedListener;

/**
 * Registers the listeners that the download library tells of every download's start, finish and
 * failure.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void registerDownloadCompletedListener(DownloadCompletedListener listener) {
        Downloader.getInstance().addDownloadCompletedListener(listener);
    }

    public void unRegisterDownloadCompletedListener(DownloadCompletedListener listener) {
        Downloader.getInstance().removeDownloadCompletedListener(listener);
    }
}
