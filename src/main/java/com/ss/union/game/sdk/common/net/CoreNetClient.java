package com.ss.union.game.sdk.common.net;

import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Entry point of the SDK's HTTP client: builds POST requests and holds the common parameters that
 * every request carries in its URL query.
 */
public class CoreNetClient {
    /** When set (for example "http://HOST:PORT"), every request goes to this scheme, host and port. */
    private static final String HOST_PROPERTY = "lg.sdk.host";

    /**
     * Guarded by its own lock. LinkedHashMap keeps first-insertion order, and putting an existing
     * key again does not move it.
     */
    private static final Map<String, String> COMMON_PARAMS = new LinkedHashMap<>();

    public static ACoreRequestPost post(String url) {
        return new ACoreRequestPost(applyHost(url));
    }

    /** Stores a parameter added to every request's URL query; a null value removes it. */
    public static void commonParam(String key, String value) {
        synchronized (COMMON_PARAMS) {
            if (value == null) {
                COMMON_PARAMS.remove(key);
            } else {
                COMMON_PARAMS.put(key, value);
            }
        }
    }

    /** Returns a copy of the common parameters, in the order they were first set. */
    public static Map<String, String> commonUrlParams() {
        synchronized (COMMON_PARAMS) {
            // Requests get a copy, so they can iterate it off the lock while other threads change
            // the parameters.
            return new LinkedHashMap<>(COMMON_PARAMS);
        }
    }

    /** The host setting: keeps the path and query of the url and swaps in the configured scheme, host and port. */
    private static String applyHost(String url) {
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null || host.isEmpty()) {
            return url;
        }
        // URI.create throws IllegalArgumentException for a malformed property or url, and that
        // reaches the caller of post.
        URI target = URI.create(host);
        URI original = URI.create(url);
        String query = original.getRawQuery() == null ? "" : "?" + original.getRawQuery();
        return target.getScheme() + "://" + target.getRawAuthority() + original.getRawPath() + query;
    }
}
