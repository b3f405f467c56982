// PROVISIONAL: owned by a later part (orders); only what InterceptDialogFragment calls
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
