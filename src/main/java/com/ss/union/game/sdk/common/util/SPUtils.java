package com.ss.union.game.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store over one SharedPreferences file of the application context. Writes are applied
 * asynchronously unless stated otherwise.
 */
public class SPUtils {
    private final SharedPreferences sp;

    /**
     * Instances come only from getInstance.
     */
    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    /** The store for the named file; cheap, as the context caches the file. */
    public static SPUtils getInstance(String spName) {
        // Throws NullPointerException before GlobalApplicationUtils.init.
        return new SPUtils(GlobalApplicationUtils.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE));
    }

    public void put(String key, String value) {
        // apply updates memory at once and writes to disk later, so a read right after already
        // sees the value.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    /** The stored string, or "" when the key is missing. */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        // A key stored with another type makes this throw ClassCastException rather than return
        // the default; the same holds for the other getters.
        return sp.getString(key, def);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    public void remove(String key) {
        remove(key, false);
    }

    /** Removes the key; with commit the write is done before returning. */
    public void remove(String key, boolean commit) {
        SharedPreferences.Editor editor = sp.edit().remove(key);
        if (commit) {
            // commit blocks until the write is on disk, so avoid it on the main thread.
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
