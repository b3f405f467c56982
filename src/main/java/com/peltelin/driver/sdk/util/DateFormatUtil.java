/*
 * Builds a new SimpleDateFormat on every call, so callers on different threads never share a
 * formatter.
 */
package com.peltelin.driver.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times for display.
 */
public final class DateFormatUtil {

    private DateFormatUtil() {
    }

    /** Formats the time (ms since the epoch) with the pattern, in the device's time zone. */
    public static String formatDate(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
