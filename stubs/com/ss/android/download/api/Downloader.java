/*
 * Stand-in for the outside download library (com.ss.android.download, com.ss.android.socialbase),
 * which is not part of this project: fetches a URL into the app's external Downloads folder on a
 * background thread, and tells the download's listener of its progress and the completed
 * listeners of its start, finish and failure, on the main thread.
 */
package com.ss.android.download.api;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.extend.DownloadCompletedListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Downloader {
    /** The progress of one download. */
    public interface StatusListener {
        void onDownloadActive(DownloadInfo info, int percent);

        void onDownloadFailed(DownloadInfo info);

        void onDownloadFinished(DownloadInfo info);
    }

    private static final Downloader INSTANCE = new Downloader();

    private final List<DownloadCompletedListener> completedListeners = new CopyOnWriteArrayList<>();
    private final Map<String, DownloadInfo> infos = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static Downloader getInstance() {
        return INSTANCE;
    }

    public void addDownloadCompletedListener(DownloadCompletedListener listener) {
        if (listener != null) {
            completedListeners.add(listener);
        }
    }

    public void removeDownloadCompletedListener(DownloadCompletedListener listener) {
        completedListeners.remove(listener);
    }

    /** The last download of the URL, or null. */
    public DownloadInfo getDownloadInfo(String url) {
        return infos.get(url);
    }

    /** Starts the download (main thread); the file is named after the URL's last path segment. */
    public void download(Context context, DownloadModel model, StatusListener listener) {
        String name = Uri.parse(model.getDownloadUrl()).getLastPathSegment();
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                name == null ? "download" : name);
        DownloadInfo info = new DownloadInfo(model.getDownloadUrl(), model.getPackageName(), file);
        infos.put(info.getUrl(), info);
        for (DownloadCompletedListener completed : completedListeners) {
            completed.onDownloadStart(model, null, null);
        }
        new Thread(() -> fetch(info, listener), "downloader").start();
    }

    private void fetch(DownloadInfo info, StatusListener listener) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            info.totalBytes = connection.getContentLengthLong();
            info.file.getParentFile().mkdirs();
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            try (InputStream in = new DigestInputStream(connection.getInputStream(), md5);
                 OutputStream out = new FileOutputStream(info.file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    info.curBytes += n;
                    int percent = info.totalBytes > 0 ? (int) (info.curBytes * 100 / info.totalBytes) : 0;
                    main.post(() -> listener.onDownloadActive(info, percent));
                }
            }
            info.status = DownloadInfo.STATUS_SUCCESSED;
            String hex = String.format("%032x", new BigInteger(1, md5.digest()));
            main.post(() -> {
                listener.onDownloadFinished(info);
                for (DownloadCompletedListener completed : completedListeners) {
                    completed.onDownloadFinished(info, hex);
                }
            });
        } catch (Exception e) {
            info.status = DownloadInfo.STATUS_FAILED;
            main.post(() -> {
                listener.onDownloadFailed(info);
                for (DownloadCompletedListener completed : completedListeners) {
                    completed.onDownloadFailed(info, new BaseException(e), null);
                }
            });
        }
    }
}
