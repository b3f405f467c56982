package com.peltelin.driver.orderflow.ordercontrol.servingcontroller.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ApiLogger;
import com.peltelin.driver.orderflow.OrderParamKeys;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;
import com.peltelin.driver.orderflow.ordercontrol.servingcontroller.ServingController;
import com.peltelin.driver.orderflow.ordercontrol.state.ServingState;

/**
 * Keeps the serving page's state in step with the current order: status-changed broadcasts of
 * that order update the state and the stored order.
 */
public class ServingControllerImpl implements ServingController {

    private final FragmentActivity activity;
    private ServingState state;
    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onStatusChanged(intent);
        }
    };

    public ServingControllerImpl(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void init(Intent intent) {
        NOrderInfo order = OrderStore.getInstance().getCurrentOrder();
        if (order == null) {
            return;
        }
        state = new ServingState(order.mOrderId, order.mStatus);
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(statusReceiver,
                new IntentFilter(OrderParamKeys.orderStatusChangedAction));
        ApiLogger.getInstance().info("ServingController init oid=" + order.mOrderId);
    }

    void onStatusChanged(Intent intent) {
        Bundle bundle = intent.getBundleExtra(OrderParamKeys.statusChangedBundleParam);
        if (state == null || bundle == null || !state.getOrderId().equals(bundle.getString(OrderParamKeys.orderChangeOidParam))) {
            return;
        }
        int status = bundle.getInt(OrderParamKeys.orderChangeStatusParam, state.getStatus());
        state.setStatus(status);
        OrderStore.getInstance().updateOrderStatus(state.getOrderId(), status);
    }

    @Override
    public ServingState getState() {
        return state;
    }

    @Override
    public void release() {
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).unregisterReceiver(statusReceiver);
        state = null;
    }
}
