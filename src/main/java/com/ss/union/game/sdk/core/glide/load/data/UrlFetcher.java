package com.ss.union.game.sdk.core.glide.load.data;

import android.os.Process;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens a URL as a stream: an http(s) URL for the source, a file URL for a disk cache entry.
 */
public class UrlFetcher implements DataFetcher<InputStream> {
    private static final int TIMEOUT_MS = 15000;
    private final String url;
    /**
     * Volatile so cancel, called from another thread, sees the connection loadData opened.
     */
    private volatile URLConnection connection;

    public UrlFetcher(String url) {
        this.url = url;
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public void loadData(int priority, DataCallback<? super InputStream> callback) {
        // Sets the priority of the calling thread itself, and a pool thread keeps it after the
        // load.
        Process.setThreadPriority(priority);
        InputStream stream;
        try {
            connection = new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // An HTTP error status throws here.
            stream = connection.getInputStream();
        } catch (IOException e) {
            callback.onLoadFailed(e);
            return;
        }
        // Called outside the try, so an IOException thrown inside the callback is not reported as
        // a load failure. The callback owns the stream.
        callback.onDataReady(stream);
    }

    @Override
    public void cancel() {
        URLConnection local = connection;
        // Only HTTP connections can be disconnected; a file URL's connection is left alone.
        if (local instanceof HttpURLConnection) {
            ((HttpURLConnection) local).disconnect();
        }
    }
}
