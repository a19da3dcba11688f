package com.ss.union.game.sdk.core.glide;

import android.widget.ImageView;

import com.ss.union.game.sdk.core.glide.load.engine.DecodeJob;
import com.ss.union.game.sdk.core.glide.load.engine.DiskCache;

/**
 * One image request: the URL given to {@link #load} is shown in the view given to {@link #into}.
 */
public class RequestBuilder {
    private final DiskCache diskCache;
    /**
     * Stays null until load is called.
     */
    private String url;

    RequestBuilder(DiskCache diskCache) {
        this.diskCache = diskCache;
    }

    public RequestBuilder load(String url) {
        this.url = url;
        return this;
    }

    /** Starts the load in the background; the bitmap is set on the view on the main thread. */
    public void into(ImageView view) {
        // Each call starts a new job. The view's size is read here, on the calling thread, so a
        // view not yet laid out gives 0 by 0.
        new DecodeJob(diskCache, url, view).start();
    }
}
