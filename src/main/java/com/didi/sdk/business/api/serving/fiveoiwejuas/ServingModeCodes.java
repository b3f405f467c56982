/*
 * Mode values: MODE_RUNNING is 1 << 1 = 2, so the three modes are 0, 1 and 2.
 */
package com.didi.sdk.business.api.serving.fiveoiwejuas;

public interface ServingModeCodes {

    /**
     * 空闲
     */
    int MODE_IDLE = 0;

    /**
     * 暂停[订单非结束的状态]
     */
    int MODE_PAUSED = 1;

    /**
     * 活动[订单非结束的状态]
     */
    int MODE_RUNNING = MODE_PAUSED << 1;


}
