/*
 * Wraps the stored server config: each getConfig call builds a fresh Config view over
 * ConfigStore.get(), and the view reads its values when asked, not when it is made.
 */
package com.didi.sdk.business.api;

import com.peltelin.driver.config.ConfigStore;

/**
 * The config the server gave the app (see {@link ConfigStore}).
 */
public final class ConfigService {

    /** Config key of the address of the page where the driver changes his details. */
    public static final String KEY_MODIFY_PERSON_INFO_URL = "modify_person_info_url";

    private static final ConfigService INSTANCE = new ConfigService();

    private ConfigService() {
    }

    public static ConfigService getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return new Config(ConfigStore.get());
    }

    /** A view of the stored config. */
    public static final class Config {

        private final ConfigStore store;

        Config(ConfigStore store) {
            this.store = store;
        }

        /** The server's clock now, in seconds. */
        public long getServerTimeInSeconds() {
            // Adds the store's server time offset, which must be in seconds, to the local clock: a
            // local time of 1,000,000 s and an offset of -30 give 999,970.
            return System.currentTimeMillis() / 1000 + store.getServerTimeOffset();
        }

        /** Empty while the config gives none. */
        public String getModifyPersonInfoUrl() {
            String url = store.getString(KEY_MODIFY_PERSON_INFO_URL);
            return url == null ? "" : url;
        }
    }
}
