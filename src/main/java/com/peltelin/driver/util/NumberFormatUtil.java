/*
 * format trims the text, parses it as a BigDecimal and rounds it half up; any failure returns the
 * input unchanged.
 */
package com.peltelin.driver.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number texts for the screen.
 */
public final class NumberFormatUtil {

    private NumberFormatUtil() {
    }

    /** The number with exactly scale decimals ("12.5", 2 gives "12.50"); a text that is no number stays as it is. */
    public static String format(String value, int scale) {
        try {
            // Parsing is exact: "1.005" with 2 gives "1.01", and toPlainString turns "1e3" into
            // "1000" rather than exponent form.
            return new BigDecimal(value.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            // This also covers null, where trim throws, so null comes back.
            return value;
        }
    }
}
