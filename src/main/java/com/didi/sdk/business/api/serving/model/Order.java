package com.didi.sdk.business.api.serving.model;

/**
 * An order as the serving service hands it out.
 */
public interface Order {

    /**
     * The order's id, the key it is stored and looked up by.
     */
    String getOid();

    /**
     * The order's shown number.
     */
    String getOrderId();

    /**
     * True while the order is open on the device, so its state is loaded again when the app comes
     * back to the front.
     */
    boolean isRefreshing();
}
