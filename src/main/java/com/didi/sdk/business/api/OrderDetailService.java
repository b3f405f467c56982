/*
 * A singleton that refreshes one order by handing its id to the serving order dispatcher.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.business.api.serving.ServingService;

/**
 * Refreshes an order from the server: its detail is loaded again and handed to serving, which
 * keeps an open order current and drops an ended one.
 */
public final class OrderDetailService {

    private static final OrderDetailService INSTANCE = new OrderDetailService();

    private OrderDetailService() {
    }

    public static OrderDetailService getInstance() {
        return INSTANCE;
    }

    /** The product id is that of the order's line; the detail request needs only the order id. */
    public void refresh(String oid, String productId) {
        // The dispatcher is fetched from ServingService on every call rather than stored here.
        ServingService.getInstance().getOrderDispatcher().dispatch(oid);
    }
}
