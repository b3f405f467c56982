/*
 * Runnable that serialises the given order to JSON with Gson and stores it in the manager's
 * localStore under the key order, overwriting any order saved there before.
 */
package com.didi.sdk.business.broadorder;

import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.google.gson.Gson;

class OrderSaveTask implements Runnable {

    final BroadOrderManager listener;

    final BroadOrder order;

    OrderSaveTask(BroadOrderManager listener, BroadOrder order) {
        this.listener = listener;
        this.order = order;
    }

    @Override
    public void run() {
        listener.localStore.putString("order", new Gson().toJson(order));
    }
}
