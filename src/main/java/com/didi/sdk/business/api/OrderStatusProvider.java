/*
 * A contract with no members of its own; any order type exposes an int status through the nested
 * OrderStatus.
 */
package com.didi.sdk.business.api;

/**
 * Gives the status of an order; the serving order and the order selector's order show theirs
 * through {@link OrderStatus}.
 */
public interface OrderStatusProvider {

    /** An order with a status. */
    interface OrderStatus {
        int getStatus();
    }
}
