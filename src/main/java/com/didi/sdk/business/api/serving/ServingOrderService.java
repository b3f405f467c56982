package com.didi.sdk.business.api.serving;

import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;

/**
 * Callbacks of taking an order into serving: grabbing it and loading its detail.
 */
public interface ServingOrderService {

    /**
     * Told when the order could not be taken (no id, grab refused, detail not loaded).
     */
    interface Callback {
        void onFailure();
    }

    interface OrderDetailListener {
        void onSuccess(NOrderInfo order);

        void onFail();
    }
}
