package com.ss.union.game.sdk.core.base.config;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Optional third-party configuration: the asset file {@code lg_third_params.json}, a JSON object
 * with the same keys as the lg_* resources. When it is there, {@link ConfigManager#init()} reads it
 * instead of the resources.
 */
public class ThirdParamsConfigManager {
    private static final String TAG = "ThirdParamsConfig";
    private static final String FILE_NAME = "lg_third_params.json";

    /**
     * The loaded config, or null while none is loaded.
     */
    public static JSONObject jsonObject;

    public static boolean hasThirdParamsConfigExists() {
        // Opened only to test presence and closed at once; any exception, a missing file included,
        // means false.
        try (InputStream ignored = GlobalApplicationUtils.getContext().getAssets().open(FILE_NAME)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads the asset into {@link #jsonObject}; an unreadable file or bad JSON leaves it as it was.
     */
    public static void loadThirdParamsConfig() {
        try (InputStream in = GlobalApplicationUtils.getContext().getAssets().open(FILE_NAME)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end and, with a non-empty buffer, never 0, so the loop stops
            // only at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The top level must be an object; a JSON array throws and keeps the old value.
            jsonObject = new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            LogUtils.log(TAG, "cannot load " + FILE_NAME + ": " + e);
        }
    }
}
