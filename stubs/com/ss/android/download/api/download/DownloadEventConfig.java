/*
 * Stand-in for the outside download library (com.ss.android.download), which is not part of this
 * project: which events a download reports (the stand-in has no settings).
 */
package com.ss.android.download.api.download;

public interface DownloadEventConfig {
}
