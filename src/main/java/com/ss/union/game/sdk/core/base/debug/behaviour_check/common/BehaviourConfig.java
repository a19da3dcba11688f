package com.ss.union.game.sdk.core.base.debug.behaviour_check.common;

import android.content.Context;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * The behaviour-check tables shipped in the asset lg_behaviour_config.json: "rule" (by type, then
 * module, then "default" or code: {error, guide, doc, upload_type, block}) and "errorCode" (by type
 * name, then whitelisted converted code: message). Read once the application context is set.
 */
public class BehaviourConfig {
    private static final String ASSET_NAME = "lg_behaviour_config.json";
    /**
     * Cached after the first good read. Guarded by the class lock.
     */
    private static JSONObject config;

    /** The whole file; empty while it cannot be read. */
    public static synchronized JSONObject getConfig() {
        if (config == null) {
            Context context = GlobalApplicationUtils.getContext();
            // An empty object is returned but not cached, so a later call tries again once the
            // context is set.
            if (context == null) {
                return new JSONObject();
            }
            try (InputStream in = context.getAssets().open(ASSET_NAME)) {
                // The \A delimiter reads the whole stream as one token. An empty file throws and
                // counts as unreadable. No failure is cached, so every call retries.
                config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } catch (Exception e) {
                e.printStackTrace();
                return new JSONObject();
            }
        }
        return config;
    }

    /** The rule table, or null while the file cannot be read. */
    public static JSONObject getRuleConfig() {
        return getConfig().optJSONObject("rule");
    }
}
