package com.ss.union.game.sdk.core.base.constant;

/**
 * URLs of the SDK's core requests.
 */
public class CoreUrls {
    /**
     * Every path below is built on this host, so changing it moves all endpoints at once.
     */
    private static final String HOST = "https://api.sdk.example";

    /**
     * The device-information (privacy) service.
     */
    public static class DeviceInfo {
        public static final String URL_POST_QUERY_DEVICE_INFO = HOST + "/client/device/privacy/query";
        public static final String URL_POST_CLOSE_DEVICE_INFO = HOST + "/client/device/privacy/close";
    }

    /**
     * Real-name verification and anti-addiction.
     */
    public static class RealName {
        public static final String URL_POST_DEVICE_CHECK = HOST + "/client/realname/device/check";
        public static final String URL_POST_DEVICE_REAL_NAME = HOST + "/client/realname/device/verify";
        public static final String URL_POST_ACCOUNT_REAL_NAME = HOST + "/client/realname/account/verify";
        /**
         * AntiAddictionChecker posts here only after the device check finds a verified minor.
         */
        public static final String URL_POST_MINOR_PLAY_TIME = HOST + "/client/anti_addiction/minor/check";
    }
}
