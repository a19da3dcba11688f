/*
 * Stand-in for the outside download library (com.ss.android.download), which is not part of this
 * project: how a download is controlled (the stand-in has no controls).
 */
package com.ss.android.download.api.download;

public interface DownloadController {
}
