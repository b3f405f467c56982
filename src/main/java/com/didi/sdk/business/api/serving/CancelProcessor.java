/*
 * Declares a callback for each cancel step: the prompt for an order, the confirmed or aborted
 * choice carrying a reason, and cancel messages from either side. Both message classes inherit
 * their base's id and reason fields, so a handler reads getOrderId the same way for each.
 */
package com.didi.sdk.business.api.serving;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Handles the steps of cancelling an order: the driver's prompt and choice, and the cancel
 * messages of the driver and the passenger.
 */
public interface CancelProcessor {

    void onCancelPrompt(Context context, String orderId);

    void onCancelConfirmed(@NonNull CancelReason reason);

    void onCancelAborted(@NonNull CancelReason reason);

    void onPassengerCancel(PassengerCancelOrderMsg msg);

    void onDriverCancel(DriverCancelOrderMsg msg);

    /**
     * Why an order is cancelled.
     */
    class CancelReason {
        /**
         * Both fields are final and set once in the constructor, so a reason cannot change after
         * it is created.
         */
        public final String orderId;
        public final String reason;

        public CancelReason(String orderId, String reason) {
            this.orderId = orderId;
            this.reason = reason;
        }
    }

    /**
     * A cancel message about an order.
     */
    class CancelOrderMsg {
        /**
         * Public and mutable, unlike CancelReason, and may stay null; getOrderId returns oid as it
         * is.
         */
        public String oid;
        public String reason;

        public String getOrderId() {
            return oid;
        }
    }

    class PassengerCancelOrderMsg extends CancelOrderMsg {
    }

    class DriverCancelOrderMsg extends CancelOrderMsg {
    }
}
