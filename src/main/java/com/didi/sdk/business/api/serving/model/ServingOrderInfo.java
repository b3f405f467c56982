/*
 * Read-only view of an order's type and sub-type as int codes.
 */
package com.didi.sdk.business.api.serving.model;

/**
 * The type and sub-type of the order being served.
 */
public interface ServingOrderInfo {

    int getType();

    int getSubType();
}
