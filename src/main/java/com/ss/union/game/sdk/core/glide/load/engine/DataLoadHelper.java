package com.ss.union.game.sdk.core.glide.load.engine;

import android.graphics.BitmapFactory;
import android.os.Process;

import com.ss.union.game.sdk.core.glide.load.Key;
import com.ss.union.game.sdk.core.glide.load.ObjectKey;
import com.ss.union.game.sdk.core.glide.load.data.UrlFetcher;
import com.ss.union.game.sdk.core.glide.load.model.ModelLoader;

import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * What the stages of one load read from its request: the keys of the URL, the disk cache, the
 * loaders of cached files and the decode settings. {@code Transcode} is the type the load ends as.
 */
class DataLoadHelper<Transcode> {
    /** No request sets a signature, so every entry is cached under the empty one. */
    private static final Key EMPTY_SIGNATURE = new ObjectKey("");
    /** A cached file is read as a stream through its file URL. */
    private static final ModelLoader<File, InputStream> FILE_LOADER = new ModelLoader<File, InputStream>() {
        @Override
        public LoadData<InputStream> buildLoadData(File file, int width, int height, BitmapFactory.Options options) {
            // Width, height and options are ignored; the file URL is opened by UrlFetcher like a
            // remote one.
            return new LoadData<>(new UrlFetcher(file.toURI().toString()));
        }
    };

    private final DiskCache diskCache;
    private final Key sourceKey;
    private final int width;
    private final int height;
    /**
     * Default options, so images decode at full size whatever the width and height.
     */
    private final BitmapFactory.Options options = new BitmapFactory.Options();

    DataLoadHelper(DiskCache diskCache, String url, int width, int height) {
        this.diskCache = diskCache;
        this.sourceKey = new ObjectKey(url);
        this.width = width;
        this.height = height;
    }

    List<Key> getCacheKeys() {
        // DecodeJob reads entry 0 as the source key, so the URL must stay first.
        return Collections.singletonList(sourceKey);
    }

    Key getSignature() {
        return EMPTY_SIGNATURE;
    }

    DiskCache getDiskCache() {
        return diskCache;
    }

    List<ModelLoader<File, ?>> getModelLoaders(File file) {
        // Every file gets the same stream loader, whatever its name.
        return Collections.singletonList(FILE_LOADER);
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    BitmapFactory.Options getOptions() {
        return options;
    }

    /** Only streams are decoded. */
    boolean hasLoadPath(Class<?> dataClass) {
        // Subtypes such as FileInputStream pass as well.
        return InputStream.class.isAssignableFrom(dataClass);
    }

    int getPriority() {
        // Applied by UrlFetcher.loadData to the fetching thread, which keeps it on the pool
        // thread.
        return Process.THREAD_PRIORITY_BACKGROUND;
    }
}
