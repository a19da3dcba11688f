package com.ss.union.game.sdk.core.base.debug.behaviour_check.config;

import org.json.JSONObject;

/**
 * The behaviour-check config from the server's "data" object; a missing key keeps its default.
 */
public class BehaviorConfig {
    // Seconds after the end of the day before the config may be fetched again
    public final long resetTime;
    // Real-time error logs that are uploaded at once
    public final int realTimeUploadMaxLimit;
    // Minutes before waiting error logs are uploaded anyway
    public final long realTimeUplaodMaxInterval;
    private final boolean adGrowUpload;

    public BehaviorConfig(JSONObject json) {
        // Defaults: reset 0 seconds, 10 logs, 5 minutes, growth upload off.
        resetTime = json.optLong("resetTime", 0);
        realTimeUploadMaxLimit = json.optInt("realTimeUploadMaxLimit", 10);
        // The JSON key is read exactly as spelt here, so renaming it loses the server's value.
        realTimeUplaodMaxInterval = json.optLong("realTimeUplaodMaxInterval", 5);
        adGrowUpload = json.optBoolean("enableAdGrowUpload", false);
    }

    public boolean enableAdGrowUpload() {
        return adGrowUpload;
    }
}
