// PROVISIONAL: owned by net
package com.peltelin.driver.config;

/**
 * The app's runtime configuration.
 */
public final class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void init() {
    }
}
