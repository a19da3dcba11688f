/*
 * Stand-in for com.bytedance.applog.AppLog, the analytics SDK, which is not part of this project.
 * It makes the device id, install id and OAID once and keeps them in SharedPreferences, keeps the
 * AB config as a plain JSON text there too (key "ab_config", "{}" when none is set), and tells its
 * observers after init, on the main thread. It sends no events.
 */
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppLog {
    /** Told of the ids, the OAID and (when AB is on) the AB config after init. */
    public interface IDataObserver {
        default void onIdLoaded(String did, String iid) {
        }

        default void onOaidLoaded(String oaid) {
        }

        default void onAbConfigGet(boolean isNewUser, String abConfig) {
        }
    }

    private static final String TAG = "AppLog";
    private static final String SP_NAME = "applog_stand_in";
    private static final List<IDataObserver> OBSERVERS = new CopyOnWriteArrayList<>();
    private static final Map<String, String> HEADERS = Collections.synchronizedMap(new HashMap<>());
    private static String did;
    private static String iid;
    private static String oaid;
    private static boolean newUser;
    private static JSONObject abConfig;

    private AppLog() {
    }

    public static synchronized void init(Context context, String appId, String channel, boolean abEnable) {
        if (did != null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        newUser = !sp.contains("device_id");
        if (newUser) {
            sp.edit().putString("device_id", newId()).putString("install_id", newId())
                    .putString("oaid", UUID.randomUUID().toString()).apply();
        }
        HEADERS.put("aid", appId);
        HEADERS.put("channel", channel);
        try {
            abConfig = abEnable ? new JSONObject(sp.getString("ab_config", "{}")) : null;
        } catch (JSONException e) {
            Log.w(TAG, "bad ab_config, using {}", e);
            abConfig = new JSONObject();
        }
        iid = sp.getString("install_id", null);
        oaid = sp.getString("oaid", null);
        did = sp.getString("device_id", null);
        for (IDataObserver observer : OBSERVERS) {
            tell(observer);
        }
    }

    /** Observers added after init are told at once (still posted to the main thread). */
    public static synchronized void addDataObserver(IDataObserver observer) {
        OBSERVERS.add(observer);
        if (did != null) {
            tell(observer);
        }
    }

    public static String getDid() {
        return did == null ? "" : did;
    }

    public static String getIid() {
        return iid == null ? "" : iid;
    }

    public static void setHeaderInfo(String key, String value) {
        HEADERS.put(key, value);
    }

    /** The value the AB config holds for the key, or the default when it holds none. */
    public static JSONObject getAbConfig(String key, JSONObject defaultValue) {
        JSONObject config = abConfig;
        JSONObject value = config == null ? null : config.optJSONObject(key);
        return value != null ? value : defaultValue;
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "session resumed in " + activity.getClass().getName() + ", headers " + HEADERS);
    }

    private static void tell(final IDataObserver observer) {
        final boolean isNew = newUser;
        final JSONObject ab = abConfig;
        new Handler(Looper.getMainLooper()).post(() -> {
            observer.onIdLoaded(did, iid);
            observer.onOaidLoaded(oaid);
            if (ab != null) {
                observer.onAbConfigGet(isNew, ab.toString());
            }
        });
    }

    private static String newId() {
        return Long.toString(ThreadLocalRandom.current().nextLong(1_000_000_000_000_000L, Long.MAX_VALUE));
    }
}
