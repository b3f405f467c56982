package com.didi.sdk.business.api.serving.fiveoiwejuas;

/**
 * 订单监听标识[多订单的情况]
 */
public interface ServingFlagCodes {

    /**
     * 空闲->未结束
     */
    int FLAG_IDLE = 0;

    /**
     * 未结束 -> 未结束
     */
    int FLAG_PENDING = 1;


    /**
     * 等待处理[比如:支付]
     */
    int FLAG_ACTIVE = FLAG_PENDING << 1;
}
