/*
 * Stand-in for the mediation ad SDK (com.bytedance.msdk), which is not part of this project: the
 * SDK's entry. It is started with the app's ad id, and until then every load fails with
 * AdError.ERROR_CODE_NOT_INIT. It keeps the privacy settings it is given. It has no server, so it
 * has no extra info.
 */
package com.bytedance.msdk.api.v2;

import android.text.TextUtils;

import java.util.Map;

public final class GMMediationAdSdk {
    private static volatile String appId;
    private static volatile GMPrivacyConfig privacyConfig = new GMPrivacyConfig(true);

    private GMMediationAdSdk() {
    }

    /** Starts the SDK for the app's ad id; an empty id leaves it unstarted. */
    public static void initialize(String adAppId) {
        appId = TextUtils.isEmpty(adAppId) ? null : adAppId;
    }

    public static boolean isInitialized() {
        return appId != null;
    }

    public static void updatePrivacyConfig(GMPrivacyConfig config) {
        privacyConfig = config;
    }

    public static GMPrivacyConfig getPrivacyConfig() {
        return privacyConfig;
    }

    /** The server-given extra info; this stand-in has no server, so there is none (null). */
    public static Map getGMSDKExtraInfo() {
        return null;
    }

    public static String getSdkVersion() {
        return "1.0";
    }
}
