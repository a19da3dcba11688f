package com.ss.union.game.sdk.core.glide.load.engine;

import com.ss.union.game.sdk.core.glide.load.DataSource;
import com.ss.union.game.sdk.core.glide.load.Key;
import com.ss.union.game.sdk.core.glide.load.data.DataFetcher;

/**
 * One stage of a load that looks for a fetcher able to give the data.
 */
interface DataFetcherGenerator {

    /** Starts the next fetch of this stage; false when the stage has nothing left to try. */
    boolean startNext();

    void cancel();

    interface FetcherReadyCallback {
        /**
         * DecodeJob casts the data to InputStream, so a stage must hand a stream here.
         */
        void onDataFetcherReady(Key sourceKey, Object data, DataFetcher<?> fetcher, DataSource dataSource,
                                Key attemptedKey);

        /**
         * A DATA_DISK_CACHE failure makes DecodeJob fall back to the URL.
         */
        void onDataFetcherFailed(Key attemptedKey, Exception e, DataFetcher<?> fetcher, DataSource dataSource);
    }
}
