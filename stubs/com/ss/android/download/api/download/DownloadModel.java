/*
 * Stand-in for the outside download library (com.ss.android.download), which is not part of this
 * project: what to download.
 */
package com.ss.android.download.api.download;

public class DownloadModel {
    private final String downloadUrl;
    private final String packageName;

    public DownloadModel(String downloadUrl, String packageName) {
        this.downloadUrl = downloadUrl;
        this.packageName = packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }
}
