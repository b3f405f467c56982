/*
 * Logs the order's id and status, then routes the order by status. Status 5 or 7 removes it from
 * the order store by id, and any other status makes it the current order. A null order is ignored
 * and not logged.
 */
package com.peltelin.driver.sdk.manager;

import android.os.Bundle;

import com.didi.sdk.business.api.ApiLogger;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;

/**
 * Takes a freshly loaded order into the order store: an open order becomes the one served, an
 * ended one (5 finished, 7 cancelled) leaves the store.
 */
public final class OrderStateHandler {

    static final int STATUS_FINISHED = 5;
    static final int STATUS_CANCELLED = 7;

    private static final OrderStateHandler INSTANCE = new OrderStateHandler();

    private OrderStateHandler() {
    }

    public static OrderStateHandler getInstance() {
        return INSTANCE;
    }

    public void handleOrder(NOrderInfo order, Bundle bundle) {
        if (order == null) {
            return;
        }
        ApiLogger.getInstance().info("OrderStateHandler oid=" + order.mOrderId + " status=" + order.mStatus);
        // Example: status 3 falls to the else branch and becomes the current order, while status 7
        // is removed by its id.
        if (order.mStatus == STATUS_FINISHED || order.mStatus == STATUS_CANCELLED) {
            OrderStore.getInstance().removeOrder(order.mOrderId);
        } else {
            OrderStore.getInstance().setCurrentOrder(order);
        }
    }
}
