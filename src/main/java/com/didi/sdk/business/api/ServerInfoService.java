/*
 * Reads two server-derived values from the config store: the server clock offset, wrapped in
 * ServerTime, and the dialing country code as a string.
 */
package com.didi.sdk.business.api;

import com.peltelin.driver.config.ConfigStore;

/**
 * What the server's config tells about the server: its clock offset and the dialing country code.
 */
public final class ServerInfoService {

    /** Config key of the dialing country code (e.g. "86"). */
    public static final String KEY_DIALING_COUNTRY_CODE = "dialing_country_code";

    private static final ServerInfoService INSTANCE = new ServerInfoService();

    private ServerInfoService() {
    }

    public static ServerInfoService getInstance() {
        return INSTANCE;
    }

    public ServerTime getServerTime() {
        // A new ServerTime is built on each call, so it carries the offset as stored at that
        // moment.
        return new ServerTime(ConfigStore.get().getServerTimeOffset());
    }

    /** Empty while the config gives none. */
    public String getDialingCountryCode() {
        String code = ConfigStore.get().getString(KEY_DIALING_COUNTRY_CODE);
        // Null is mapped to the empty string, so callers need no null check.
        return code == null ? "" : code;
    }

    /** The server clock against the device clock. */
    public static final class ServerTime {

        private final long offsetSeconds;

        ServerTime(long offsetSeconds) {
            this.offsetSeconds = offsetSeconds;
        }

        /** Server time minus device time, in seconds. */
        public long getOffsetSeconds() {
            // Add this to device time to get server time; for example, a device time of 1000 with
            // an offset of 5 gives 1005.
            return offsetSeconds;
        }
    }
}
