/*
 * Serves a load from the data disk cache. Each cache key is tried in turn: its file is looked up
 * under a DataCacheKey built from the key and the helper's signature. The model loaders for that
 * file are then tried until one yields load data whose data class has a load path. That fetch
 * starts with this object as its callback, and results go to the FetcherReadyCallback tagged
 * DATA_DISK_CACHE. The key and loader indexes persist, so a later startNext resumes from the next
 * loader or key.
 */
package com.ss.union.game.sdk.core.glide.load.engine;

import com.ss.union.game.sdk.core.glide.load.DataSource;
import com.ss.union.game.sdk.core.glide.load.Key;
import com.ss.union.game.sdk.core.glide.load.data.DataFetcher;
import com.ss.union.game.sdk.core.glide.load.model.ModelLoader;

import java.io.File;
import java.util.List;

/**
 * 加载磁盘缓存的数据
 */
class DiskCacheDataGenerator implements DataFetcher.DataCallback<Object>, DataFetcherGenerator {

    private final List<Key> cacheKeys;
    private final DataLoadHelper<?> helper;
    private final FetcherReadyCallback callback;
    /**
     * Starts at -1 so the first increment in startNext selects key 0.
     */
    private int sourceKeyIndex = -1;//当前请求是第几个缓存key
    private List<ModelLoader<File, ?>> modelLoaders;
    private int modelLoaderIndex; //当前请求是第几个modelLoader
    private volatile ModelLoader.LoadData<?> loadData;
    private File cacheFile;//文件 缓存
    private Key currentKey;

    DiskCacheDataGenerator(List<Key> cacheKeys, DataLoadHelper<?> helper,
                           FetcherReadyCallback cb) {
        this.cacheKeys = cacheKeys;
        this.helper = helper;
        this.callback = cb;
    }

    DiskCacheDataGenerator(DataLoadHelper<?> helper, FetcherReadyCallback cb) {
        this(helper.getCacheKeys(), helper, cb);
    }

    @Override
    public boolean startNext() {
        // Advances to the next key while there is no loader list yet or the current list is used
        // up. A key with no cached file leaves the old list and index as they were, so the loop
        // simply moves on. It returns false after the last key.
        while (modelLoaders == null || !hasNextModelLoader()) {
            sourceKeyIndex++;
            if (sourceKeyIndex >= cacheKeys.size()) {
                return false;
            }

            Key sourceKey = cacheKeys.get(sourceKeyIndex);
            DataCacheKey originalKey = new DataCacheKey(sourceKey, helper.getSignature());
            cacheFile = helper.getDiskCache().get(originalKey);//获得缓存文件
            if (cacheFile != null) {
                this.currentKey = sourceKey;
                modelLoaders = helper.getModelLoaders(cacheFile);
                modelLoaderIndex = 0;//初始化modelLoaderIndex
            }
        }

        boolean started = false;
        loadData = null;
        while (!started && hasNextModelLoader()) {//循环加载ModelLoader
            // Post-increment means this loader is skipped on the next startNext call, even if it
            // fails to start.
            ModelLoader<File, ?> modelLoader = modelLoaders.get(modelLoaderIndex++);
            loadData =
                    modelLoader.buildLoadData(
                            cacheFile, helper.getWidth(),
                            helper.getHeight(), helper.getOptions());
            // Null load data, or a data class with no load path, falls through to the next loader.
            if (loadData != null && helper.hasLoadPath(loadData.fetcher.getDataClass())) {
                loadData.fetcher
                        .loadData(helper.getPriority(), this);
                started = true;
            }
        }
        return started;
    }

    private boolean hasNextModelLoader() {
        return modelLoaderIndex < modelLoaders.size();
    }

    @Override
    public void cancel() {
        // Copies the volatile field once, so the null check and the cancel act on the same
        // instance.
        ModelLoader.LoadData<?> local = loadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }

    @Override
    public void onDataReady(Object data) {
        // currentKey is passed both as the source key and as the attempted key.
        callback.onDataFetcherReady(currentKey, data, loadData.fetcher, DataSource.DATA_DISK_CACHE, currentKey);
    }

    @Override
    public void onLoadFailed(Exception e) {
        callback.onDataFetcherFailed(currentKey, e, loadData.fetcher, DataSource.DATA_DISK_CACHE);
    }
}
