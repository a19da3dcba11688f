package com.ss.union.game.sdk.core.glide.load.model;

import android.graphics.BitmapFactory;

import com.ss.union.game.sdk.core.glide.load.data.DataFetcher;

/**
 * Turns a model (such as a cached file) into a fetcher of its data.
 */
public interface ModelLoader<Model, Data> {

    /**
     * Width, height and options are hints; the file loader in DataLoadHelper ignores them.
     */
    LoadData<Data> buildLoadData(Model model, int width, int height, BitmapFactory.Options options);

    class LoadData<Data> {
        public final DataFetcher<Data> fetcher;

        public LoadData(DataFetcher<Data> fetcher) {
            this.fetcher = fetcher;
        }
    }
}
