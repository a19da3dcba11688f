/*
 * Stand-in for the mediation ad SDK (com.bytedance.msdk), which is not part of this project: the
 * SDK's entry. It is started with the app's ad id, and until then every load fails with
 * AdError.ERROR_CODE_NOT_INIT. It keeps the privacy settings it is given. It has no server, so it
 * has no extra info, and the app tells it which ad units a custom ad network serves.
 */
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GMMediationAdSdk {
    private static volatile String appId;
    private static volatile GMPrivacyConfig privacyConfig = new GMPrivacyConfig(true);
    /** Ad unit id to the native adapter class of the custom network serving it. */
    private static final Map<String, String> customNativeAdapters = new ConcurrentHashMap<>();
    private static final Map<String, GMCustomAdapterConfiguration> customNetworks = new ConcurrentHashMap<>();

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

    /**
     * A fixed version here; the real SDK reports the version of its own build.
     */
    public static String getSdkVersion() {
        return "1.0";
    }

    /**
     * Tells the SDK of a custom ad network: its init class is created by name and initialised now,
     * and each native load of the given ad units goes through a new instance of its native adapter
     * class.
     */
    public static void addCustomNetwork(Context context, String configClassName, String nativeAdapterClassName,
                                        Collection<String> adUnitIds) {
        GMCustomAdapterConfiguration network = (GMCustomAdapterConfiguration) newInstance(configClassName);
        network.initializeADN(context, new GMCustomInitConfig(), new HashMap<>());
        for (String adUnitId : adUnitIds) {
            customNativeAdapters.put(adUnitId, nativeAdapterClassName);
            customNetworks.put(adUnitId, network);
        }
    }

    /** A new native adapter of the custom network serving the ad unit; null when none does or it has not started. */
    public static GMCustomNativeAdapter newCustomNativeAdapter(String adUnitId) {
        String className = adUnitId == null ? null : customNativeAdapters.get(adUnitId);
        return className == null || !customNetworks.get(adUnitId).isInitSuccess() ? null : (GMCustomNativeAdapter) newInstance(className);
    }

    private static Object newInstance(String className) {
        try {
            return Class.forName(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(className, e);
        }
    }
}
