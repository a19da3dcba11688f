package com.ss.union.game.sdk.core.glide;

import android.content.Context;

import com.ss.union.game.sdk.core.glide.load.engine.DiskCache;

import java.io.File;

/**
 * Entry of the in-house image loader: {@code Glide.with(context).load(url).into(imageView)}.
 * Every request shares one disk cache, the directory {@code lg_image_cache} in the app's cache dir.
 */
public final class Glide {
    private static DiskCache diskCache;

    private Glide() {
    }

    /**
     * Synchronized so concurrent first calls create only one DiskCache. It is built from the
     * application context, so any caller's context gives the same directory.
     */
    public static synchronized RequestBuilder with(Context context) {
        if (diskCache == null) {
            diskCache = new DiskCache(new File(context.getApplicationContext().getCacheDir(), "lg_image_cache"));
        }
        return new RequestBuilder(diskCache);
    }
}
