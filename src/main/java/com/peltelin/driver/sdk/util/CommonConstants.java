/*
 * Shared numeric constants for time, byte sizes, bit shifts, color masks and angles; the derived
 * values are computed at compile time from the smaller units.
 */
package com.peltelin.driver.sdk.util;

public interface CommonConstants {

    // 时间常量
    int MILLIS_PER_SECOND = 1000;
    long MILLIS_PER_SECOND_L = 1000L;
    int MILLIS_PER_SECOND_ALT = 1000;
    /**
     * 1000 × 60 = 60,000 ms.
     */
    long MILLIS_PER_MINUTE_L = MILLIS_PER_SECOND_L * 60;
    int MINUTES_PER_HOUR = 60;
    long MILLIS_PER_HOUR = MILLIS_PER_MINUTE_L * MINUTES_PER_HOUR;
    int HOURS_PER_DAY = 24;
    /**
     * 24 × 3,600,000 = 86,400,000 ms; MILLIS_PER_HOUR is a long, so the product is computed in
     * long.
     */
    long MILLIS_PER_DAY = HOURS_PER_DAY * MILLIS_PER_HOUR;
    int SECONDS_PER_MINUTE = 60;

    // 字节常量
    int BYTES_PER_KB = 1024;
    int BYTES_1MB = 1024 * 1024;
    long BIT30_VALUE = 1024L * 1024 * 1024;
    /**
     * 1,073,741,824 × 1024 = 1,099,511,627,776, which only fits in a long.
     */
    long BIT40_VALUE = BIT30_VALUE * BYTES_PER_KB;
    int MAX_BYTE_VALUE = 255;
    int SIZE_32 = 32;
    int SHIFT_24 = 24;
    int SHIFT_16 = 16;
    int SHIFT_8 = 8;
    int BYTE_MASK = 0xFF;

    // 色彩常量
    int RED_MASK = 0xFF0000;
    int GREEN_MASK = 0xFF00;
    /**
     * As an int this literal is negative (-16,777,216), so widening it to long sign-extends.
     */
    int ARGB_ALPHA_MASK = 0xFF000000;

    // 几何常量
    int DEGREES_FULL = 360;
    int DEGREES_180 = 180;
    int DEGREES_270 = 270;
    int MAX_LATITUDE = 90;
}
