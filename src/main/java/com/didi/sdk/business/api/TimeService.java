/*
 * Gives one shared clock whose seconds are the device's epoch seconds plus an offset that is read
 * from the server info service on every call.
 */
package com.didi.sdk.business.api;

/**
 * The app's clock: the device time corrected by the server offset the config gives.
 */
public final class TimeService {

    private static final TimeService INSTANCE = new TimeService();

    private final Clock clock = new Clock();

    private TimeService() {
    }

    public static TimeService getInstance() {
        return INSTANCE;
    }

    public Clock getClock() {
        return clock;
    }

    /** Reads the time on the server's clock. */
    public static final class Clock {

        Clock() {
        }

        public long currentSeconds() {
            // Integer division drops the milliseconds before the offset is added; for example
            // 10,900 ms with an offset of 3 gives 10 + 3 = 13.
            return System.currentTimeMillis() / 1000L
                    + ServerInfoService.getInstance().getServerTime().getOffsetSeconds();
        }
    }
}
