package com.didi.sdk.business.broadorder.model;

/**
 * 抢单结果: the outcome of a grab, as the strive status answer and the result pushes give it.
 */
public enum StriveOrderResultCode {
    /** 抢单成功 */
    SUCCESS,
    /** 抢单还在排队中 */
    WAIT,
    /** 订单已被抢走 */
    STRIVED_ORDER,
    /** 订单已经取消了 */
    ORDER_CANCEL,
    /** 其他结果 */
    FAIL
}
