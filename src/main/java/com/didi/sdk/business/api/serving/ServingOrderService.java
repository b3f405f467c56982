/*
 * Declares the hand-off callback, where failure must be handled and success may be left to its
 * empty default, and a separate detail listener.
 */
package com.didi.sdk.business.api.serving;

import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;

/**
 * Callbacks of taking an order into serving: grabbing it and loading its detail.
 */
public interface ServingOrderService {

    /**
     * Told whether the order was taken: not (no id, grab refused, detail not loaded), or taken with
     * its serving page open.
     */
    interface Callback {
        void onFailure();

        /** The order is the driver's and its serving page opened. */
        default void onSuccess(NOrderInfo order) {
        }
    }

    /**
     * Unlike Callback, both methods are abstract, so every listener must handle both success and
     * failure.
     */
    interface OrderDetailListener {
        void onSuccess(NOrderInfo order);

        void onFail();
    }
}
