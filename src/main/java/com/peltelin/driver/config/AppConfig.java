/*
 * Singleton facade that forwards every read to the ServerConfig singleton, so each call returns
 * what the current config holds at that moment. init is the one call that starts fetching.
 */
package com.peltelin.driver.config;

import org.json.JSONObject;

/**
 * The app's runtime configuration: the front of the server config, which this package keeps
 * (fetched from the backend's dGetConfig and kept across restarts).
 */
public final class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    private AppConfig() {
    }

    /**
     * Starts fetching the server config; the poll repeats after the interval the config gives and
     * on clock and time-zone changes.
     */
    public void init() {
        ServerConfig.getInstance().refresh();
    }

    /** Whether the server's toggle is switched on; an unknown toggle is off. */
    public boolean isToggleOn(String toggle) {
        return ServerConfig.getInstance().isToggleOn(toggle);
    }

    /**
     * A number from the toggle's experiment parameters, or the default where the toggle or the
     * parameter is missing.
     */
    public int getParam(String toggle, String key, int defaultValue) {
        JSONObject experiment = ServerConfig.getInstance().getExperiment(toggle);
        // A null experiment means the toggle has none. optInt also falls back to the default when
        // the key is absent or its value is not numeric. Example: with an experiment holding max
        // 3, getParam(t, "max", 1) gives 3 and getParam(t, "min", 1) gives 1.
        return experiment != null ? experiment.optInt(key, defaultValue) : defaultValue;
    }

    /** The push gateway host the server assigns. */
    public String getDpushHost() {
        return ServerConfig.getInstance().getPushIp();
    }

    /** The push gateway port the server assigns. */
    public int getDefaultPushPort() {
        return ServerConfig.getInstance().getPushPort();
    }

    /** The address the server config gives under the key, empty where it gives none. */
    public String getHttpsUrl(String key) {
        return ServerConfig.getInstance().getConfigValue(key);
    }

    /** No toggle names the feature, so it is on. */
    public boolean isFeatureEnabled() {
        return true;
    }
}
