package com.didi.sdk.fivehtaxer;

import android.content.Context;

/**
 * the device metrics
 *
 */
public interface DeviceMetrics {

    /**
     * get the first long metric
     *
     * @param context can get some system configs.
     * @return the first long metric
     */
    long getFirstLongMetric(Context context);

    /**
     * get the first float metric
     *
     * @param context can get some system configs.
     * @return the first float metric
     */
    float getFirstFloatMetric(Context context);

    /**
     * get the first double metric
     *
     * @param context can get some system configs.
     * @return the first double metric
     */
    double getFirstDoubleMetric(Context context);

    /**
     * get the second float metric
     *
     * @param context can get some system configs.
     * @return the second float metric
     */
    float getSecondFloatMetric(Context context);

    /**
     * get the third float metric
     *
     * @param context can get some system configs.
     * @return the third float metric
     */
    float getThirdFloatMetric(Context context);

    /**
     * get the second double metric
     *
     * @param context can get some system configs.
     * @return the second double metric
     */
    double getSecondDoubleMetric(Context context);
}
