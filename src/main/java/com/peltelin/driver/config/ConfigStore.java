/*
 * Singleton whose getters each read ServerConfig afresh, so values follow the latest config and
 * nothing is cached here.
 */
package com.peltelin.driver.config;

/**
 * Read access to the server config outside this package: the values of the last config the
 * server sent (kept across restarts by ServerConfig).
 */
public final class ConfigStore {

    private static final ConfigStore INSTANCE = new ConfigStore();

    public static ConfigStore get() {
        return INSTANCE;
    }

    private ConfigStore() {
    }

    /** The value of the key, or the default where it is missing or not a number. */
    public int getInt(String key, int defaultValue) {
        String value = ServerConfig.getInstance().getConfigValue(key);
        try {
            // parseInt neither trims nor accepts units: "30" gives 30, while " 30" or "30s" give
            // the default, as do null and empty values.
            return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The value of the key, empty where it is missing. */
    public String getString(String key) {
        return ServerConfig.getInstance().getConfigValue(key);
    }

    /** Server time minus device time in seconds, from the last config's UTC stamp (0 before one). */
    public long getServerTimeOffset() {
        return ServerConfig.getInstance().getServerTimeOffset();
    }

    /** The business channel the server assigns, empty where it assigns none. */
    public String getChannel() {
        return ServerConfig.getInstance().getConfigValue("channel");
    }
}
