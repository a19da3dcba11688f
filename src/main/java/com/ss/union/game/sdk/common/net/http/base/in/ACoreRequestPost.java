package com.ss.union.game.sdk.common.net.http.base.in;


import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A POST request sent over HttpURLConnection on a background thread; its callback runs on the
 * main thread. The body is the upJson text as application/json when set, else the params as a
 * form; the common parameters always go into the URL query.
 */
public class ACoreRequestPost implements ICoreNetRequest<ACoreRequestPost> {
    /**
     * The limit applies separately to connecting and to each read, so a slow response can take
     * longer than 15 s overall.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * The pool is unbounded, so each concurrent request gets its own thread. The threads are
     * daemons, so pending requests do not keep the JVM alive.
     */
    private static final Executor EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "lg-net");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final String url;

    /**
     * Insertion order is the form order. A repeated key keeps its first position and takes the
     * last value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    private String jsonBody;

    public ACoreRequestPost(String url) {
        this.url = url;
    }

    public ACoreRequestPost param(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * A non-null body replaces the form, so any params are then not sent.
     */
    public ACoreRequestPost upJson(String json) {
        jsonBody = json;
        return this;
    }

    public ACoreRequestPost upJson(JSONObject json) {
        // A null object becomes the text "null", which still switches the body to JSON.
        return upJson(String.valueOf(json));
    }

    /** Succeeds on HTTP 200 with a JSON object body, whatever its "code". */
    public void json(ICoreNetCallback<JSONObject, ACoreRequestPost> callback) {
        send(callback, false);
    }

    /** As {@link #json}, but also requires the body's "code" to be 0. */
    @SuppressWarnings("unchecked")
    public void api(ICoreNetCallback callback) {
        send(callback, true);
    }

    private void send(final ICoreNetCallback<JSONObject, ACoreRequestPost> callback, final boolean requireCodeZero) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final CoreNetResponse<JSONObject, ACoreRequestPost> response = new CoreNetResponse<>();
                // The outcome is decided on the pool thread before switching to the main thread,
                // so the callback sees a filled response.
                final boolean success = execute(response) && (!requireCodeZero || response.code() == 0);
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback still sends the request; only the report is skipped.
                        if (callback == null) {
                            return;
                        }
                        if (success) {
                            callback.onNetSuccess(ACoreRequestPost.this, response);
                        } else {
                            callback.onNetError(ACoreRequestPost.this, response);
                        }
                    }
                });
            }
        });
    }

    /** Fills the response and returns true on HTTP 200 with a JSON object body. */
    private boolean execute(CoreNetResponse<JSONObject, ACoreRequestPost> response) {
        HttpURLConnection connection = null;
        try {
            String query = encode(CoreNetClient.commonUrlParams());
            // Uses '&' when url already has a query, so the common parameters extend it rather
            // than starting a second '?'.
            String fullUrl = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
            connection = (HttpURLConnection) new URL(fullUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            boolean isJson = jsonBody != null;
            connection.setRequestProperty("Content-Type", isJson
                    ? "application/json; charset=utf-8" : "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                // Encoded as UTF-8 to match the charset declared in Content-Type.
                out.write((isJson ? jsonBody : encode(params)).getBytes("UTF-8"));
            }
            int status = connection.getResponseCode();
            // Set before the body is read. If the read throws, the catch replaces this with -1.
            response.setResult(status, connection.getResponseMessage());
            // Statuses of 400 and above carry their body on the error stream, where getInputStream
            // would throw.
            response.httpBody = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (status != 200) {
                return false;
            }
            JSONObject body = new JSONObject(response.httpBody);
            response.data = body;
            // A missing "code" counts as 0, so api() treats such a body as success.
            response.setResult(body.optInt("code", 0), body.optString("message"));
            return true;
        } catch (Exception e) {
            // Once a body was read, the HTTP status stays as the code. For example, a 200 with a
            // non-JSON body reports code 200 and fails.
            if (response.httpBody == null) {
                response.setResult(-1, String.valueOf(e));
            }
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** URL-encodes the pairs as "k=v&k=v", skipping null keys and values. */
    private static String encode(Map<String, String> pairs) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : pairs.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return builder.toString();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // With a non-empty buffer, read blocks until at least one byte arrives, so only -1 at
            // the end stops the loop.
            for (int n; (n = stream.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            // Always decoded as UTF-8, whatever charset the response declares.
            return bytes.toString("UTF-8");
        }
    }
}
