/*
 * Receives cancel callbacks from the SDK and acts only on driver cancellations. Each one becomes a
 * DriverCancelEvent sent through the CancelEventDispatcher singleton, and the prompt, confirm,
 * abort and passenger callbacks do nothing.
 */
package com.peltelin.driver.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.serving.CancelProcessor;
import com.peltelin.driver.orderflow.cancel.handler.dispatch.CancelEventDispatcher;
import com.peltelin.driver.orderflow.ordercontrol.event.cancel.DriverCancelEvent;

/**
 * 取消订单处理器。
 *
 * 将司机取消消息转换为取消事件并分发。
 */
class DriverCancelProcessor implements CancelProcessor {

    final DriverServingProvider provider;

    DriverCancelProcessor(DriverServingProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onCancelPrompt(Context context, String orderId) {
    }

    @Override
    public void onCancelConfirmed(@NonNull CancelReason reason) {
    }

    @Override
    public void onCancelAborted(@NonNull CancelReason reason) {
    }

    @Override
    public void onPassengerCancel(PassengerCancelOrderMsg msg) {
    }

    @Override
    public void onDriverCancel(DriverCancelOrderMsg msg) {
        // 司机取消：转换为取消事件后分发
        if (msg != null) {
            // The event takes the order id through getOrderId and copies the reason field
            // directly. A null message creates no event and dispatches nothing.
            DriverCancelEvent event =
                    new DriverCancelEvent();
            event.orderId = msg.getOrderId();
            event.reason = msg.reason;
            CancelEventDispatcher.getInstance()
                    .dispatch(event);
        }
    }
}
