/*
 * Plain carrier of a driver cancel: the order id and a reason.
 */
package com.peltelin.driver.orderflow.ordercontrol.event.cancel;

/**
 * The driver cancelled an order.
 */
public class DriverCancelEvent {

    public String orderId;

    public String reason;
}
