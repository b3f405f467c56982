// Placeholder until the orders part is built: only what the callers in the build use.
package com.didi.sdk.business.api;

import android.util.Log;

/** Order actions. */
public final class OrderService {
    private static final OrderService INSTANCE = new OrderService();

    public static OrderService getInstance() {
        return INSTANCE;
    }

    public void reorder() {
        Log.i("OrderService", "reorder");
    }
}
