/*
 * Reacts to order status broadcasts by switching the record controller between its normal and
 * prolonged tasks. It reads the order id and status from the broadcast's bundle and looks the
 * order up in the order store.
 */
package com.peltelin.driver.gsui.audiorecorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.peltelin.driver.gsui.audiorecorder.utils.TrackHelper;
import com.peltelin.driver.orderflow.OrderParamKeys;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;

/**
 * Follows the order's status: an order to pick up, waited for or on its trip (1, 2, 4) is
 * recorded by a normal task; any other status ends that task, and an order just finished or
 * cancelled (5, 7, 11) is recorded on by a prolonged task.
 */
final class ActionStatusReceiver extends BroadcastReceiver {
    final RecordController controller;

    ActionStatusReceiver(RecordController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getBundleExtra(OrderParamKeys.statusChangedBundleParam);
        // A broadcast without the status bundle is ignored and leaves the current task as it is.
        if (bundle == null) {
            return;
        }
        String oid = bundle.getString(OrderParamKeys.orderChangeOidParam);
        // A missing status reads as -1, which is in neither list, so such a broadcast only stops
        // the recording.
        int status = bundle.getInt(OrderParamKeys.orderChangeStatusParam, -1);
        TrackHelper.log("ActionStatusReceiver -> ", "status " + status + " of " + oid);
        if (contains(RecordController.ExitBlockedStates.BLOCKED_STATES, status)) {
            controller.startNormalTask();
            return;
        }
        // The current recording is stopped first, so a prolonged task starts only after the normal
        // one has ended.
        controller.stopRecord();
        if (contains(RecordController.ProlongedBlockedStates.BLOCKED_STATES, status)) {
            NOrderInfo order = new NOrderInfo();
            NOrderInfo stored = OrderStore.getInstance().getOrder(oid);
            // The stored order's id is used when the store knows the order; otherwise the
            // broadcast's oid is used.
            order.mOrderId = stored != null ? stored.mOrderId : oid;
            order.mStatus = status;
            // orderInfo is set before startProlongedTask, so the task starts with this order and
            // its new status.
            controller.orderInfo = order;
            controller.startProlongedTask();
        }
    }

    private static boolean contains(int[] states, int status) {
        for (int s : states) {
            if (s == status) {
                return true;
            }
        }
        return false;
    }
}
