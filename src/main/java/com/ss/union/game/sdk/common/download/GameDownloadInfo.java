package com.ss.union.game.sdk.common.download;

/**
 * The state of the last download of a URL.
 */
public class GameDownloadInfo {
    /** The download library's status: 4 while downloading, -3 when finished, -1 when failed. */
    public int status;
}
