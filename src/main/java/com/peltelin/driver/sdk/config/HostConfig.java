/*
 * Singleton that reads the backend override from a Java system property on every call.
 * getBackendUrl returns the value without one trailing slash, or null when the property is unset
 * or empty. getHost returns either the default host or the authority of that value.
 */
package com.peltelin.driver.sdk.config;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The backend host. The app's own host is the default; the setting {@link #BACKEND_PROPERTY}
 * (a system property such as "http://127.0.0.1:8080") points every backend address at another
 * server, e.g. the local stand-in for runs and tests.
 */
public class HostConfig {

    /** Name of the setting that replaces scheme, host and port of every backend address. */
    public static final String BACKEND_PROPERTY = "driver.backend.url";

    private static final String DEFAULT_HOST = "backend.example";

    private static final HostConfig INSTANCE = new HostConfig();

    public static HostConfig getInstance() {
        return INSTANCE;
    }

    private HostConfig() {
    }

    /**
     * The API host, without scheme: the setting's host (and port) when it is set.
     */
    public String getHost() {
        String backend = getBackendUrl();
        if (backend == null) {
            return DEFAULT_HOST;
        }
        // The encoded authority keeps the port and any user info, so host and port come back
        // together.
        return Uri.parse(backend).getEncodedAuthority();
    }

    /**
     * The setting's value, or null when the app's own hosts apply.
     */
    public String getBackendUrl() {
        String value = System.getProperty(BACKEND_PROPERTY);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // Only one trailing slash is cut; a value ending in two slashes keeps one.
        return value.endsWith("/") ? value.substring(0, value.length() - 1) : value;
    }
}
