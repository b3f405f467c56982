/*
 * Action strings for order cancellation and bottom-bar clicks; StatusBroadcaster handles both
 * cancel actions the same way.
 */
package com.peltelin.driver.orderflow;

public interface OrderBottomActions {

    String cancelByPassengerAction = "action_order_cancel_by_passenger";
    String canceledByDriverAction = "action_order_canceled_by_driver";
    String bottomClickAction = "action_order_bottom_click";
}
