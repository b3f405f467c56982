/*
 * Removes the saved "order" entry from the hub's local store; it is queued when an order card
 * closes.
 */
package com.didi.sdk.business.broadorder;

class StoreLogTask implements Runnable {
    final BroadOrderHub store;

    StoreLogTask(BroadOrderHub store) {
        this.store = store;
    }

    @Override
    public void run() {
        store.localStore.remove("order");
    }

}
