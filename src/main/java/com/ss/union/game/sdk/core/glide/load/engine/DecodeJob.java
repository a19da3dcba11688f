package com.ss.union.game.sdk.core.glide.load.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.glide.load.DataSource;
import com.ss.union.game.sdk.core.glide.load.Key;
import com.ss.union.game.sdk.core.glide.load.data.DataFetcher;
import com.ss.union.game.sdk.core.glide.load.data.UrlFetcher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One image load on a worker thread: the disk cache first, then the URL, whose bytes are written
 * to the disk cache once they decode. The bitmap is set on the view on the main thread; each
 * shown image is logged under tag {@code Glide} with its {@link DataSource}.
 */
public class DecodeJob implements Runnable, DataFetcherGenerator.FetcherReadyCallback,
        DataFetcher.DataCallback<InputStream> {
    private static final String TAG = "Glide";
    /**
     * Two daemon threads: at most two loads run at once, the rest queue, and the threads never
     * keep the process alive.
     */
    private static final Executor EXECUTOR = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "lg-image-load");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final DataLoadHelper<Bitmap> helper;
    private final UrlFetcher sourceFetcher;
    private final ImageView target;

    public DecodeJob(DiskCache diskCache, String url, ImageView target) {
        this.helper = new DataLoadHelper<>(diskCache, url, target.getWidth(), target.getHeight());
        this.sourceFetcher = new UrlFetcher(url);
        this.target = target;
    }

    public void start() {
        EXECUTOR.execute(this);
    }

    @Override
    public void run() {
        // The disk cache stage goes first; only when it has nothing to try is the URL fetched.
        if (!new DiskCacheDataGenerator(helper, this).startNext()) {
            sourceFetcher.loadData(helper.getPriority(), this);
        }
    }

    /** The URL's stream. */
    @Override
    public void onDataReady(InputStream data) {
        // The URL is the only cache key, so entry 0 is both the source key and the attempted key.
        Key sourceKey = helper.getCacheKeys().get(0);
        onDataFetcherReady(sourceKey, data, sourceFetcher, DataSource.REMOTE, sourceKey);
    }

    @Override
    public void onLoadFailed(Exception e) {
        onDataFetcherFailed(helper.getCacheKeys().get(0), e, sourceFetcher, DataSource.REMOTE);
    }

    @Override
    public void onDataFetcherReady(Key sourceKey, Object data, DataFetcher<?> fetcher, DataSource dataSource,
                                   Key attemptedKey) {
        // try-with-resources closes the stream on success and on failure alike.
        try (InputStream in = (InputStream) data) {
            // Read fully into memory because the same bytes are decoded and, for a remote load,
            // written to the cache.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            byte[] image = bytes.toByteArray();
            final Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length, helper.getOptions());
            // Undecodable bytes take the failure path, so a bad cache entry is fetched again and
            // bad remote data is never cached.
            if (bitmap == null) {
                throw new IOException("not an image: " + attemptedKey);
            }
            LogUtils.log(TAG, "image from " + dataSource + ": " + sourceKey);
            // Views may only be touched on the main thread.
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    target.setImageBitmap(bitmap);
                }
            });
            // Written after the bitmap is posted, so caching never delays the display. A failed
            // write is logged as a failed load, after the image has been posted.
            if (dataSource == DataSource.REMOTE) {
                helper.getDiskCache().put(new DataCacheKey(sourceKey, helper.getSignature()), image);
            }
        } catch (IOException e) {
            onDataFetcherFailed(attemptedKey, e, fetcher, dataSource);
        }
    }

    @Override
    public void onDataFetcherFailed(Key attemptedKey, Exception e, DataFetcher<?> fetcher, DataSource dataSource) {
        // Only a cache failure retries, once, from the URL. A remote failure ends with a log line
        // and the view unchanged, so a failing URL never loops.
        if (dataSource == DataSource.DATA_DISK_CACHE) {
            // An unreadable cache entry is fetched again from the URL, which rewrites it.
            sourceFetcher.loadData(helper.getPriority(), this);
        } else {
            LogUtils.log(TAG, "image load failed: " + attemptedKey + ": " + e);
        }
    }
}
