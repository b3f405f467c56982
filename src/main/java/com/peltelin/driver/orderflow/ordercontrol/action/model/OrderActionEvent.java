/*
 * Plain carrier dispatched through OrderEventDispatcher. ServingControllerImpl reads success
 * first, then treats status 7 as a cancel and any other status as a step.
 */
package com.peltelin.driver.orderflow.ordercontrol.action.model;

/**
 * The outcome of an order action sent to the server (a status step, a cancel).
 */
public class OrderActionEvent {

    public String orderId;

    public boolean success;

    /** The server's text of an action it refused. */
    public String errmsg;

    /** The status the action moves the order to. */
    public int status;

    @Override
    public String toString() {
        return "OrderActionEvent{" + orderId + ", success=" + success + ", status=" + status + "}";
    }
}
