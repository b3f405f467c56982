// PROVISIONAL: owned by svcb
package com.peltelin.driver.sdk.util;

/**
 * String checks.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
