/*
 * A singleton whose one job is to ask the broadcast order manager to pull the pending offered
 * order again.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.business.broadorder.BroadOrderManager;

/** Pulls the orders pushed to the driver again, e.g. after the first location fix. */
public final class OrderPushHandler {
    private static final OrderPushHandler INSTANCE = new OrderPushHandler();

    public static OrderPushHandler getInstance() {
        return INSTANCE;
    }

    /** The offered order still undecided is pulled again (an earlier pull may have had no fix). */
    public void refresh() {
        // No state is kept here, so repeated calls each trigger their own pull.
        BroadOrderManager.getInstance().pullAgain();
    }
}
