/*
 * Handles the response to an order detail request. It hides the loading dialog if asked, then
 * either reports failure to the optional listener or stores the order and reports success. A null
 * response, a nonzero errno and a missing current order each log their own message and end in
 * onFail. Otherwise handleOrderInfo updates the serving order and passes the order and bundle to
 * OrderStateHandler, then calls onSuccess.
 */
package com.peltelin.driver.orderflow.common.util;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.DialogHelper;
import com.didi.sdk.business.api.serving.ServingOrderService;
import com.peltelin.driver.orderflow.common.net.callback.OrderResponseCallback;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.common.net.model.OrderDetailResponse;
import com.peltelin.driver.sdk.manager.OrderStateHandler;

final class OrderDetailCallback extends OrderResponseCallback<OrderDetailResponse> {
    final Bundle bundle;
    /**
     * When true, the loader is hidden before any result handling, on both success and failure
     * paths.
     */
    final boolean dismissLoading;
    final ServingOrderService.OrderDetailListener listener;

    /**
     * The order id goes to the superclass; the listener and bundle may be null.
     */
    OrderDetailCallback(String orderId, boolean dismissLoading, ServingOrderService.OrderDetailListener listener, Bundle bundle) {
        super(orderId);
        this.dismissLoading = dismissLoading;
        this.listener = listener;
        this.bundle = bundle;
    }

    @Override
    public void onResponse(OrderDetailResponse response) {
        if (this.dismissLoading) {
            DialogHelper.getInstance().hideLoading();
        }
        // The checks run in this order, so errno is read only on a non-null response and mCurOrder
        // only once errno is 0.
        if (response == null) {
            ApiLogger.getInstance().log("FlowServingOrderUtils -> response is null");
            if (this.listener != null) {
                this.listener.onFail();
            }
        } else if (response.errno != 0) {
            ApiLogger.getInstance().log("FlowServingOrderUtils -> errno = " + response.errno);
            if (this.listener != null) {
                this.listener.onFail();
            }
        } else if (response.mCurOrder == null) {
            ApiLogger.getInstance().log("FlowServingOrderUtils -> current order of response is null");
            if (this.listener != null) {
                this.listener.onFail();
            }
        } else {
            handleOrderInfo(response.mCurOrder, this.bundle);
        }
    }

    private void handleOrderInfo(@NonNull NOrderInfo order, Bundle bundle) {
        // The serving order is updated and the state handler receives the order with the original
        // bundle first, so the listener finds the order in the store.
        FlowServingOrderUtils.updateServingOrder(order.getOrderId(), null);
        // The bundle from the constructor is passed through unchanged and may be null.
        OrderStateHandler.getInstance().handleOrder(order, bundle);
        if (this.listener != null) {
            this.listener.onSuccess(order);
        }
    }
}
