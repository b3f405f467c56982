/*
 * Declares a single query that reports whether an order was accepted.
 */
package com.didi.sdk.business.api.broadorder;

public interface OrderAcceptance {
    boolean isAccepted();
}
