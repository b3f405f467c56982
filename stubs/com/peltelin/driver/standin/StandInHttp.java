// Part of the stand-ins for closed SDKs that ask their own servers: they ask the backend stand-in
// of the setting driver.backend.url instead.
package com.peltelin.driver.standin;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * GETs (or POSTs) a path of the backend stand-in on a worker thread and hands the body to the callback on
 * the main thread; null when there is no backend setting, the request fails or the answer is not
 * HTTP 200.
 */
public final class StandInHttp {

    public interface Callback {
        void onAnswer(String body);
    }

    private StandInHttp() {
    }

    public static void get(String path, Map<String, String> params, Callback callback) {
        String query = encode(params);
        send(path + (query.isEmpty() ? "" : "?" + query), null, callback);
    }

    /** POSTs the parameters as a form to a path of the backend stand-in, like {@link #get}. */
    public static void post(String path, Map<String, String> params, Callback callback) {
        send(path, encode(params), callback);
    }

    private static String encode(Map<String, String> params) {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.append(form.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), StandardCharsets.UTF_8));
        }
        return form.toString();
    }

    private static void send(String pathAndQuery, String form, Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        String backend = System.getProperty("driver.backend.url");
        if (backend == null || backend.isEmpty()) {
            main.post(() -> callback.onAnswer(null));
            return;
        }
        String url = backend.replaceAll("/+$", "") + pathAndQuery;
        Thread thread = new Thread(() -> {
            String body = fetch(url, form);
            main.post(() -> callback.onAnswer(body));
        }, "stand-in-http");
        thread.setDaemon(true);
        thread.start();
    }

    private static String fetch(String url, String form) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
