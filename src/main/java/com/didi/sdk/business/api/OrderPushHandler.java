// Placeholder until the order push part is built: only what the callers in the build use.
package com.didi.sdk.business.api;

import android.util.Log;

/** Pulls the orders pushed to the driver again, e.g. after the first location fix. */
public final class OrderPushHandler {
    private static final OrderPushHandler INSTANCE = new OrderPushHandler();

    public static OrderPushHandler getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        Log.i("OrderPushHandler", "refresh");
    }
}
