/*
 * Integer codes that CollectLocationInfoManager reports as bizStatus, with STATUS_NONE marking a
 * status that does not replace the last one.
 */
package com.peltelin.driver.collect;

/**
 * 采集定位相关状态码。
 */
public interface CollectStatusCodes {

    int STATUS_IDLE = 0x1;
    int STATUS_ORDER_PENDING = 0x2;
    int STATUS_CODE_5 = 0x5;
    int STATUS_CODE_2 = 0x2;
    int STATUS_CODE_6 = 0x6;
    int STATUS_CODE_1001= 0x03e9;
    int STATUS_ORDER_CANCELLED = 0x4;
    int STATUS_OFF = 0x3;
    int STATUS_NONE = 0x00;

    int STATUS_ORDER_ASSIGNED = 1;
}
