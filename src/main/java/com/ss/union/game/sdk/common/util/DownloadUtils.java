package com.ss.union.game.sdk.common.util;

import android.content.Intent;
import android.net.Uri;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * Hands download links to the system, which opens them in the browser or its download manager.
 */
public class DownloadUtils {

    /**
     * Opens the link with ACTION_VIEW. With {@code showToast} the user is told that the download
     * of {@code appName} starts, or that it could not be started.
     */
    public static void downloadUrlLink(String url, String appName, boolean showToast) {
        try {
            // The application context is not an activity, so NEW_TASK is required or startActivity
            // throws.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GlobalApplicationUtils.getContext().startActivity(intent);
            if (showToast) {
                ToastUtils.getInstance().toast("开始下载" + appName);
            }
        } catch (Exception e) {
            LogUtils.log("downloadUrlLink failed: " + e);
            if (showToast) {
                ToastUtils.getInstance().toast("下载失败");
            }
        }
    }
}
