package com.ss.union.game.sdk.core.base.event;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device ids for the event header, each made once and kept in SharedPreferences. The open udid is
 * the ANDROID_ID when the system has one; otherwise, and for the client udid, a random UUID.
 */
public class DeviceIdProvider {
    private static final String SP_NAME = "lg_device_ids";

    /**
     * ANDROID_ID is read on every call but used only while nothing is kept yet.
     */
    public static String getOpenUdid(Context context) {
        return kept(context, "openudid",
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getClientUdid(Context context) {
        return kept(context, "clientudid", null);
    }

    /**
     * The id kept under key; when none is kept yet, keeps and returns candidate, or a random UUID
     * when candidate is empty.
     */
    private static synchronized String kept(Context context, String key, String candidate) {
        // The method is synchronized so two first calls can't keep two different UUIDs for one
        // key.
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(key, "");
        // An empty kept value counts as none. Once kept, an id never changes, even if ANDROID_ID
        // later does.
        if (id.isEmpty()) {
            id = TextUtils.isEmpty(candidate) ? UUID.randomUUID().toString() : candidate;
            // apply() writes in the background, but the next getString already sees the new value.
            sp.edit().putString(key, id).apply();
        }
        return id;
    }
}
