/*
 * Declares the read-only fields of an offered order that a filter report carries.
 */
package com.didi.sdk.business.api.broadorder.info;

/**
 * What a filter report names of an offered order.
 */
public interface OrderInfo {

    String getOid();

    String getPushToken();

    int getBroadcastType();

    int getHistoryNum();
}
