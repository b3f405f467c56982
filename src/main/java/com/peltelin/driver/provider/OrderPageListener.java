/*
 * Passes the SDK's requests to open the serving page on to FlowServingOrderUtils.startServing,
 * filling missing arguments with defaults. The state, refresh and finish callbacks do nothing.
 */
package com.peltelin.driver.provider;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.serving.OrderPageApi;
import com.didi.sdk.business.api.serving.state.ServingState;
import com.peltelin.driver.orderflow.common.util.FlowServingOrderUtils;

/**
 * 订单页面跳转监听器。
 *
 * 将进入服务中页面的请求交给 FlowServingOrderUtils 处理。
 */
class OrderPageListener implements OrderPageApi {

    final DriverServingProvider bridge;

    OrderPageListener(DriverServingProvider provider) {
        this.bridge = provider;
    }

    @Override
    public void onStateChanged(ServingState state) {
    }

    @Override
    public void onOrderRefreshed(String orderId) {
        // 订单刷新时无需额外处理
    }

    @Override
    public void onOrderFinished(String orderId) {
        // 订单完成时无需额外处理
    }

    @Override
    public void startServing(@NonNull String orderId) {
        // This one-argument form passes isInterim as true, with no extras and no callback. It
        // differs from calling the three-argument form with false.
        FlowServingOrderUtils.startServing(orderId, true, null, null);
    }

    @Override
    public void startServing(@NonNull String orderId, boolean isInterim,
                             @Nullable OrderPageApi.Callback callback) {
        // Passes null for extras. The four-argument overload below passes every value through
        // unchanged.
        FlowServingOrderUtils.startServing(orderId, isInterim, null, callback);
    }

    @Override
    public void startServing(@NonNull String orderId, boolean isInterim,
                             @Nullable Bundle extras,
                             @Nullable OrderPageApi.Callback callback) {
        FlowServingOrderUtils.startServing(orderId, isInterim, extras, callback);
    }
}
