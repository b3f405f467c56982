/*
 * A singleton for order actions. reorder clears the broadcast listen state and then triggers a
 * fresh pull.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.business.api.broadorder.BroadOrderServiceHolder;

/** Order actions. */
public final class OrderService {
    private static final OrderService INSTANCE = new OrderService();

    public static OrderService getInstance() {
        return INSTANCE;
    }

    /**
     * The driver takes orders again (a dialog's "reorder" button): the manual listen state that
     * holds orders back ends, and the offered order is pulled again.
     */
    public void reorder() {
        // The reset comes before the pull, so the pull runs with the listen state already at 0.
        BroadOrderServiceHolder.getInstance().setState(0);
        OrderPushHandler.getInstance().refresh();
    }
}
