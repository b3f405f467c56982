package com.didi.sdk.fivehtaxer;

import android.content.Context;

/**
 * 数值类分值提供方
 */
public interface MetricsProvider {

    /**
     * 获取分值A
     *
     * @return 分值A
     */
    double getPrimaryMetric(Context context);

    /**
     * 获取分值B
     *
     * @return 分值B
     */
    double getSecondaryMetric(Context context);
}
