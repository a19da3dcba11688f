package com.ss.union.game.sdk.common.download;

/**
 * The progress of a bound download, on the main thread.
 */
public interface GameDownloadStatusChangeListener {
    void onIdle();

    void onDownloadStart();

    /**
     * percent goes with the byte counts in info, whose totalBytes may be -1.
     */
    void onDownloadActive(GameDownloadShortInfo info, int percent);

    void onDownloadPaused(GameDownloadShortInfo info, int percent);

    void onDownloadFailed(GameDownloadShortInfo info);

    void onInstalled(GameDownloadShortInfo info);

    void onDownloadFinished(GameDownloadShortInfo info);
}
