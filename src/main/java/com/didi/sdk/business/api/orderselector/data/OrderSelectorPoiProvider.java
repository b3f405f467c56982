/*
 * Order view for the selector. It joins order info and order status with pickup and dropoff
 * points, plus a flag that says whether the selector is enabled for the order.
 */
package com.didi.sdk.business.api.orderselector.data;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.OrderStatusProvider;

public interface OrderSelectorPoiProvider
        extends IMServiceProvider.OrderInfo,
                OrderStatusProvider.OrderStatus {
    @NonNull
    MapServiceProvider.Poi getPickupPoi();


    @NonNull
    MapServiceProvider.Poi getDropoffPoi();

    boolean isOrderSelectorEnabled();
}
