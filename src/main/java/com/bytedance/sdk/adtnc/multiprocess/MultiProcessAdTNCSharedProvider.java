package com.bytedance.sdk.adtnc.multiprocess;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.adtnc.util.AdTncLogger;
import com.bytedance.sdk.adtnc.util.ProviderUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MultiProcessAdTNCSharedProvider extends ContentProvider {
    /**
     * Static and built once per process in initMatcher; every key/type pair maps to the single
     * code 65536.
     */
    private static UriMatcher matcher;
    private static SharedReader sharedReader = null;
    private SharedPreferences prefs = null;
    /**
     * Filled from the preference file in onCreate and kept in step by insert and delete;
     * single-key queries answer from it.
     */
    private Map<String, Object> cache = new ConcurrentHashMap();
    private static String authority = null;
    public static Uri baseUri = null;

    private synchronized SharedPreferences getPreferences() {
        if (this.prefs == null) {
            // MODE_MULTI_PROCESS from API 11 on, MODE_PRIVATE before that.
            this.prefs = getContext().getApplicationContext().getSharedPreferences("ad_tnc_multi_process_config", Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
        }
        return this.prefs;
    }

    // Looks up the authority under which the shared provider is declared in the manifest.
    private static String getAuthority(Context context) {
        // Kept in a static field after the first match; if no declared provider matches, it stays
        // null and the scan repeats on every call.
        if (TextUtils.isEmpty(authority)) {
            ProviderInfo[] providers = ProviderUtils.getProviders(context);
            if (providers != null && providers.length > 0) {
                int length = providers.length;
                int i = 0;
                while (true) {
                    if (i < length) {
                        ProviderInfo providerInfo = providers[i];
                        if ("com.bytedance.sdk.adtnc.sdk.provider.AdTNCSharedProvider".equals(providerInfo.name)) {
                            authority = providerInfo.authority;
                            break;
                        }
                        i++;
                    } else {
                        break;
                    }
                }
            }
        }
        return authority;
    }

    private void notifyUriChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    /**
     * Returns the first column of the first row and closes the cursor. A null cursor, an empty
     * cursor or any error yields the default, so a query for an unknown key returns the default.
     */
    private static int readInt(Cursor cursor, int defaultValue) {
        if (cursor == null) {
            return defaultValue;
        }
        try {
            try {
                if (cursor.moveToFirst()) {
                    defaultValue = cursor.getInt(0);
                }
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Throwable th) {
        }
        return defaultValue;
    }

    /**
     * Same steps as readInt but reads a string, so a cached number comes back in its text form as
     * the cursor gives it.
     */
    private static String readString(Cursor cursor, String defaultValue) {
        if (cursor == null) {
            return defaultValue;
        }
        try {
            try {
                if (cursor.moveToFirst()) {
                    defaultValue = cursor.getString(0);
                }
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Throwable th) {
        }
        return defaultValue;
    }

    private void loadCache() {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            this.cache.put(key, value);
        }
    }

    private static void initMatcher(Context context) {
        String providerAuthority = getAuthority(context);
        matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(providerAuthority, "*/*", 65536);
        baseUri = Uri.parse("content://" + providerAuthority);
    }

    public static ConfigEditor edit(Context context) {
        return new ConfigEditor(context);
    }

    /**
     * Builds the matcher and base URI on first use, so a client process can make URIs before any
     * provider instance exists there. For ("retry", "integer") it returns baseUri/retry/integer,
     * and null if setup throws.
     */
    public static final synchronized Uri getContentUri(Context context, String key, String type) {
        if (baseUri == null) {
            try {
                initMatcher(context);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return baseUri.buildUpon().appendPath(key).appendPath(type).build();
    }

    public static synchronized SharedReader getMultiprocessShared(Context context) {
        if (sharedReader == null) {
            sharedReader = new SharedReader(context);
        }
        return sharedReader;
    }

    @Override // android.content.ContentProvider
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (matcher.match(uri) != 65536) {
            throw new IllegalArgumentException("Unsupported uri " + uri);
        }
        try {
            // commit writes synchronously here; the method returns 0 whether or not anything was
            // removed.
            getPreferences().edit().clear().commit();
            this.cache.clear();
            // Observers of the placeholder key/type URI are notified, not those of each removed
            // key.
            notifyUriChange(getContentUri(getContext(), "key", "type"));
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override // android.content.ContentProvider
    public String getType(Uri uri) {
        return "vnd.android.cursor.item/vnd." + getAuthority(getContext()) + ".item";
    }

    @Override // android.content.ContentProvider
    public Uri insert(Uri uri, ContentValues contentValues) {
        AdTncLogger.log("MultiProcessAdTNCSharedProvider", "insert", "start");
        if (matcher.match(uri) != 65536) {
            throw new IllegalArgumentException("Unsupported uri " + uri);
        }
        try {
            SharedPreferences.Editor editor = null;
            // A null value removes the key from both stores without a change notification. A value
            // equal to the cached one is skipped: putting Integer 5 over Integer 5 does nothing,
            // but Long 5 over Integer 5 is not equal and is rewritten.
            for (Map.Entry<String, Object> entry : contentValues.valueSet()) {
                Object value = entry.getValue();
                String key = entry.getKey();
                AdTncLogger.log("MultiProcessAdTNCSharedProvider", "insert", "key =", key, "value =", value);
                boolean changed = false;
                if (value == null) {
                    this.cache.remove(key);
                    changed = true;
                } else {
                    Object cached = this.cache.get(key);
                    if (cached == null || !cached.equals(value)) {
                        this.cache.put(key, value);
                        changed = true;
                    }
                }
                if (!changed) {
                    continue;
                }
                if (editor == null) {
                    // The editor is made only on the first change, so an insert that changes
                    // nothing returns without touching the file.
                    editor = getPreferences().edit();
                }
                if (value == null) {
                    editor.remove(key);
                    continue;
                }
                Uri contentUri;
                if (value instanceof String) {
                    editor.putString(key, (String) value);
                    contentUri = getContentUri(getContext(), key, "string");
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                    contentUri = getContentUri(getContext(), key, "boolean");
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                    contentUri = getContentUri(getContext(), key, "long");
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                    contentUri = getContentUri(getContext(), key, "integer");
                } else {
                    if (!(value instanceof Float)) {
                        // Any other type, such as a Double, throws here; the catch below logs it,
                        // and apply is skipped for the whole call.
                        throw new IllegalArgumentException("Unsupported type " + uri);
                    }
                    editor.putFloat(key, (Float) value);
                    contentUri = getContentUri(getContext(), key, "float");
                }
                notifyUriChange(contentUri);
            }
            if (editor == null) {
                return null;
            }
            // apply writes in the background; insert returns null on every path.
            editor.apply();
        } catch (Exception e) {
            AdTncLogger.log("MultiProcessAdTNCSharedProvider", "insert", "insert error", e);
        }
        return null;
    }

    @Override // android.content.ContentProvider
    public boolean onCreate() {
        AdTncLogger.log("MultiProcessAdTNCSharedProvider", "onCreate", "init start");
        // The matcher is static, so only the first instance in a process sets it up and fills the
        // cache. If getContentUri already built the matcher in this process, onCreate returns true
        // without loading the cache.
        if (matcher == null) {
            try {
                initMatcher(getContext());
                loadCache();
                AdTncLogger.log("MultiProcessAdTNCSharedProvider", "onCreate", "init success");
                return true;
            } catch (Exception e) {
                AdTncLogger.log("MultiProcessAdTNCSharedProvider", "onCreate", "init error", e);
                return false;
            }
        }
        AdTncLogger.log("MultiProcessAdTNCSharedProvider", "onCreate", "sMatcher is null");
        return true;
    }

    @Override // android.content.ContentProvider
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor matrixCursor = null;
        AdTncLogger.log("MultiProcessAdTNCSharedProvider", "query", "start");
        if (matcher.match(uri) != 65536) {
            throw new IllegalArgumentException("Unsupported uri " + uri);
        }
        try {
            // A second segment of "all" lists the preference file. Otherwise the first segment is
            // the key, and a key not in the cache returns null so readers fall back to their
            // default.
            if (!"all".equals(uri.getPathSegments().get(1))) {
                String key = uri.getPathSegments().get(0);
                if (!this.cache.containsKey(key)) {
                    return null;
                }
                matrixCursor = new MatrixCursor(new String[]{key});
                Object value = this.cache.get(key);
                // Booleans travel as integers, so true becomes 1 and false becomes 0.
                if (value instanceof Boolean) {
                    value = Integer.valueOf(!((Boolean) value).booleanValue() ? 0 : 1);
                }
                matrixCursor.newRow().add(value);
            } else {
                // This branch reads the preference file itself rather than the cache.
                Map<String, ?> all = getPreferences().getAll();
                matrixCursor = new MatrixCursor(new String[]{"key_column", "value_column", "type_column"});
                for (Map.Entry<String, ?> entry : all.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    MatrixCursor.RowBuilder newRow = matrixCursor.newRow();
                    // The label defaults to "string", so any value type not checked below keeps
                    // that label.
                    String type = "string";
                    if (!(value instanceof String)) {
                        if (value instanceof Boolean) {
                            type = "boolean";
                            value = Integer.valueOf(!((Boolean) value).booleanValue() ? 0 : 1);
                        } else if (value instanceof Integer) {
                            type = "integer";
                        } else if (value instanceof Long) {
                            type = "long";
                        } else if (value instanceof Float) {
                            type = "float";
                        }
                    }
                    newRow.add(key);
                    newRow.add(value);
                    newRow.add(type);
                }
            }
        } catch (Exception e) {
            AdTncLogger.log("MultiProcessAdTNCSharedProvider", "query", "query error", e);
        }
        return matrixCursor;
    }

    @Override // android.content.ContentProvider
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    /**
     * Stages values in ContentValues; nothing reaches the provider until commit.
     */
    public static class ConfigEditor {
        Context context;
        private ContentValues values;

        private ConfigEditor(Context context) {
            this.values = new ContentValues();
            this.context = context.getApplicationContext();
        }

        public ConfigEditor putFloat(String key, float value) {
            this.values.put(key, Float.valueOf(value));
            return this;
        }

        public ConfigEditor putInt(String key, int value) {
            this.values.put(key, Integer.valueOf(value));
            return this;
        }

        public ConfigEditor putLong(String key, long value) {
            this.values.put(key, Long.valueOf(value));
            return this;
        }

        public ConfigEditor putString(String key, String value) {
            this.values.put(key, value);
            return this;
        }

        public ConfigEditor putBoolean(String key, boolean value) {
            this.values.put(key, Boolean.valueOf(value));
            return this;
        }

        /**
         * Sends every staged value in one insert on the placeholder key/type URI, which only has
         * to match the two-segment pattern. Failures are swallowed, and staged values are kept, so
         * a second commit resends them and unchanged ones are then skipped.
         */
        public synchronized void commit() {
            try {
                this.context.getContentResolver().insert(MultiProcessAdTNCSharedProvider.getContentUri(this.context, "key", "type"), this.values);
            } catch (Throwable th) {
            }
        }

        /**
         * Identical to commit, so it blocks until the insert returns.
         */
        public synchronized void apply() {
            commit();
        }
    }

    /**
     * Reads go through the provider, so values written from another process are seen once that
     * process's insert has reached the cache.
     */
    public static class SharedReader {
        private Context context;

        private SharedReader(Context context) {
            this.context = context.getApplicationContext();
        }

        /**
         * The "integer" segment only shapes the URI; query ignores it and returns whatever is
         * cached under the key, so getInt relies on the cursor converting the value.
         */
        public int getInt(String key, int defaultValue) {
            try {
                return MultiProcessAdTNCSharedProvider.readInt(this.context.getContentResolver().query(MultiProcessAdTNCSharedProvider.getContentUri(this.context, key, "integer"), null, null, null, null), defaultValue);
            } catch (Throwable th) {
                return defaultValue;
            }
        }

        /**
         * A missing key, a null URI from getContentUri or a failed query all end in the default.
         */
        public String getString(String key, String defaultValue) {
            try {
                return MultiProcessAdTNCSharedProvider.readString(this.context.getContentResolver().query(MultiProcessAdTNCSharedProvider.getContentUri(this.context, key, "string"), null, null, null, null), defaultValue);
            } catch (Throwable th) {
                return defaultValue;
            }
        }
    }
}
