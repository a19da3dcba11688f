package com.ss.union.game.sdk.core.glide.load.data;

/**
 * Fetches the data of one load and hands it to a callback.
 */
public interface DataFetcher<T> {

    Class<T> getDataClass();

    /** Fetches on the calling thread, which it runs at the given Android thread priority. */
    void loadData(int priority, DataCallback<? super T> callback);

    void cancel();

    /**
     * UrlFetcher calls exactly one of these per loadData, on the fetching thread.
     */
    interface DataCallback<T> {
        void onDataReady(T data);

        void onLoadFailed(Exception e);
    }
}
