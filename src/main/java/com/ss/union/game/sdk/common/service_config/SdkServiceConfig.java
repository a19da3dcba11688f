package com.ss.union.game.sdk.common.service_config;

/**
 * Service-side switches of the SDK. The default instance keeps every component enabled.
 */
public class SdkServiceConfig {
    /**
     * One shared instance, so changing its fields changes them for every caller of getDefault.
     */
    private static final SdkServiceConfig DEFAULT = new SdkServiceConfig();

    /**
     * The reference is final, but its fields stay writable.
     */
    public final ServiceComponentConfig serviceComponentConfig = new ServiceComponentConfig();

    public static SdkServiceConfig getDefault() {
        return DEFAULT;
    }

    public static class ServiceComponentConfig {
        /** When true, ApmInitializer skips the crash and APM start-up. */
        public boolean apmDisabled;
    }
}
