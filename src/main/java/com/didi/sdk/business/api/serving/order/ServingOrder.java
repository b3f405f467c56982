/*
 * Read-only wrapper that gives code outside the order flow an NOrderInfo's id and status, turning
 * the status field into text with String.valueOf. The product id is not read from the order at all
 * but from AppInfoService on every call.
 */
package com.didi.sdk.business.api.serving.order;

import com.didi.sdk.business.api.AppInfoService;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;

/**
 * The order being served, as the services outside the order flow read it.
 */
public final class ServingOrder {

    private final NOrderInfo order;

    public ServingOrder(NOrderInfo order) {
        this.order = order;
    }

    public String getOrderId() {
        return order.mOrderId;
    }

    /** The order's status code, as the order pushes give it (text). */
    public String getStatus() {
        return String.valueOf(order.mStatus);
    }

    /** Orders are served in the app's own product line. */
    public String getProductId() {
        return AppInfoService.getInstance().getProductId();
    }
}
