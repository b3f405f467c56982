/*
 * Takes trip messages for the pickup controller. Type 17 messages are traced first. A message is
 * then passed to handle only when a trip exists and either the passenger is picked up or the
 * message state is 1.
 */
package com.didi.nav.sdk.driver.scene.pickup;

import com.didi.nav.sdk.common.business.MessageCenter;
import com.didi.nav.sdk.common.message.TripMessage;

/**
 * Pickup推送状态回调
 *
 */
class PickupStatusListener implements MessageCenter.Channel.Listener {
    final PickupController controller;

    PickupStatusListener(PickupController controller) {
        this.controller = controller;
    }

    @Override
    public void onMessage(TripMessage tripMsg) {

        if (tripMsg != null && tripMsg.getType() == 17) {
            // The trace runs even without a trip, using an empty trip id.
            com.didi.nav.sdk.driver.utils.OrderTraceUtils.traceMessage(controller.orderId, controller.trip == null ? "" : controller.trip.getTripId(), tripMsg.getContent(), "pickup");

        }

        if (tripMsg == null || controller.trip == null) {
            return;
        }
        // 已接到乘客时全部处理，否则只处理状态为1的消息
        if (controller.trip.isPickedUp()) {
            controller.handle(tripMsg);
        } else if (tripMsg.getState() == 1) {
            controller.handle(tripMsg);
        }
    }
}
