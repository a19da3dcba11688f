/*
 * Stand-in for the outside download library (com.ss.android.socialbase), which is not part of
 * this project: the state of one download, written by the download thread.
 */
package com.ss.android.socialbase.downloader.model;

import java.io.File;

public class DownloadInfo {
    public static final int STATUS_FAILED = -1;
    public static final int STATUS_SUCCESSED = -3;
    public static final int STATUS_DOWNLOADING = 4;

    private final String url;
    private final String packageName;
    public final File file;
    public volatile int status = STATUS_DOWNLOADING;
    /** The bytes written so far, and the length the server announced (-1 when it gave none). */
    public volatile long curBytes, totalBytes = -1;

    public DownloadInfo(String url, String packageName, File file) {
        this.url = url;
        this.packageName = packageName;
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        return packageName;
    }
}
