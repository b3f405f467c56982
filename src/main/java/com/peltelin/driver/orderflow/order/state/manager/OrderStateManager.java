/*
 * Eagerly built singleton whose only action, reset, hands null to the serving service's status
 * manager update. What that update does with null lies with the manager.
 */
package com.peltelin.driver.orderflow.order.state.manager;

import com.didi.sdk.business.api.serving.ServingService;

/**
 * The app's state of the order being served.
 */
public final class OrderStateManager {

    private static final OrderStateManager INSTANCE = new OrderStateManager();

    private OrderStateManager() {
    }

    public static OrderStateManager getInstance() {
        return INSTANCE;
    }

    /** After a trip has ended: the serving status is asked for again. */
    public void reset() {
        ServingService.getInstance().getStatusManager().update(null);
    }
}
