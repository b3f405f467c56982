/*
 * Hands an order id to the flow's grab helper through a nested API object that the singleton
 * holds. It turns the helper's callback into the hand-off callback: failure becomes onFail, and
 * success becomes onGetOrderDetail with the order.
 */
package com.didi.sdk.business.api.serving;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.common.util.FlowServingOrderUtils;

/**
 * The order flow's way in for an order the driver won elsewhere (the order selector): the order
 * is grabbed, its detail loaded into the order store and its serving page opened.
 */
public final class OrderServingService {

    private static final OrderServingService INSTANCE = new OrderServingService();

    private final ServingApi servingApi = new ServingApi();

    private OrderServingService() {
    }

    public static OrderServingService getInstance() {
        return INSTANCE;
    }

    public ServingApi getServingApi() {
        return servingApi;
    }

    public static final class ServingApi {

        /** The callback hears the order once its serving page opened, or the failure. */
        public void grabOrder(String oid, boolean showLoading, @Nullable Bundle bundle,
                              @Nullable GoServingProcessor.OrderProcessToServingCallback callback) {
            // Each outcome is passed on only when a callback was given; with a null callback the
            // grab still runs and nobody is told.
            FlowServingOrderUtils.grabOrder(oid, showLoading, bundle, new ServingOrderService.Callback() {
                @Override
                public void onFailure() {
                    if (callback != null) {
                        callback.onFail();
                    }
                }

                @Override
                public void onSuccess(NOrderInfo order) {
                    if (callback != null) {
                        // The NOrderInfo is passed where an Order is expected, which compiles only
                        // because NOrderInfo is an Order.
                        callback.onGetOrderDetail(order);
                    }
                }
            });
        }
    }
}
