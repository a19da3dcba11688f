package com.ss.union.game.sdk.core.base.config;

import com.ss.union.game.sdk.common.util.ResourceUtils;

/**
 * The ids the SDK sends with its requests. The game has one app id, {@code lg_app_id}, which
 * serves as both the SDK app id and the analytics app id; it has no sign-in client keys.
 */
public class AppIdManager {
    /**
     * The SDK's own id for its crash monitor, the same in every game.
     */
    private static final String SDK_AID = "10000";

    public static String lgAppID() {
        // Empty when the resource is missing, and then the analytics and self-verify ids are empty
        // too.
        return ResourceUtils.getString("lg_app_id", "");
    }

    public static String apAppID() {
        return lgAppID();
    }

    public static String dyAppKey() {
        // No sign-in client, so both keys are always empty.
        return "";
    }

    public static String ttAppKey() {
        return "";
    }

    public static String sdkAid() {
        return SDK_AID;
    }

    /**
     * The id sent as the self-verify tool's init_param: the app id the game was set up with.
     */
    public static String secretAppId() {
        return lgAppID();
    }
}
