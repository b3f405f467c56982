/*
 * Has no members; the private constructor keeps it from being instantiated.
 */
package com.didi.sdk.foundation.water_marker;

public final class WatermarkUtils {

    private WatermarkUtils() {
    }
}
