/*
 * Holds the order a serving page serves and that order's status. The order id is fixed at
 * construction, while setStatus replaces the status in place, so every holder of the same object
 * sees the new value.
 */
package com.peltelin.driver.orderflow.ordercontrol.state;

/**
 * State of the serving page: which order it serves and that order's last known status.
 */
public class ServingState {

    private final String orderId;
    private int status;

    public ServingState(String orderId, int status) {
        this.orderId = orderId;
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
