/*
 * Ties one serving page to the current order from init to release. init takes the order from
 * OrderStore, creates the ServingState, and subscribes to local status-changed broadcasts and to
 * OrderEventDispatcher. An accepted action step is broadcast as pre-changed and then changed; the
 * changed broadcast comes back to this controller's own receiver, which updates the state, the
 * store and the end-charge check. A cancel updates the store, broadcasts the cancel, removes the
 * order and finishes the activity. release undoes both subscriptions and drops the state.
 */
package com.peltelin.driver.orderflow.ordercontrol.servingcontroller.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.api.serving.fiveoiwejuas.ServingKeys;
import com.didi.sdk.tools.utils.DistanceUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.util.EndChargeDelayBehaviorMonitor;
import com.peltelin.driver.orderflow.OrderParamKeys;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.manager.event.dispatch.OrderEventDispatcher;
import com.peltelin.driver.orderflow.ordercontrol.action.model.OrderActionEvent;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;
import com.peltelin.driver.orderflow.ordercontrol.servingcontroller.ServingController;
import com.peltelin.driver.orderflow.ordercontrol.state.ServingState;
import com.peltelin.driver.util.ToastUtil;

/**
 * Keeps the serving page's state in step with the current order: status-changed broadcasts of
 * that order update the state and the stored order, and the order actions the server took
 * (OrderActionEvent) move the order on: a status step is announced as a status change, a cancel
 * ends the order and the page. On the trip the end-charge delay monitor is started.
 */
public class ServingControllerImpl implements ServingController {

    /**
     * Status values shared with NOrderInfo: 4 triggers the end-charge check, and 7 is a cancel.
     */
    private static final int STATUS_TRIP = 4;
    private static final int STATUS_CANCELLED = 7;

    private final FragmentActivity activity;
    private ServingState state;
    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onStatusChanged(intent);
        }
    };
    private final OrderEventDispatcher.Listener actionListener = event -> {
        if (event instanceof OrderActionEvent) {
            onOrderAction((OrderActionEvent) event);
        }
    };

    public ServingControllerImpl(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void init(Intent intent) {
        NOrderInfo order = OrderStore.getInstance().getCurrentOrder();
        // Without a current order nothing is registered and the state stays null, so both handlers
        // ignore every event.
        if (order == null) {
            return;
        }
        state = new ServingState(order.mOrderId, order.mStatus);
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(statusReceiver,
                new IntentFilter(OrderParamKeys.orderStatusChangedAction));
        OrderEventDispatcher.getInstance().addListener(actionListener);
        ApiLogger.getInstance().info("ServingController init oid=" + order.mOrderId);
        watchEndCharge(order);
    }

    void onStatusChanged(Intent intent) {
        Bundle bundle = intent.getBundleExtra(OrderParamKeys.statusChangedBundleParam);
        // Only broadcasts for this page's order count; a missing bundle or another oid is dropped.
        if (state == null || bundle == null || !state.getOrderId().equals(bundle.getString(OrderParamKeys.orderChangeOidParam))) {
            return;
        }
        // A broadcast without a status keeps the current one, so the store is rewritten with the
        // same value.
        int status = bundle.getInt(OrderParamKeys.orderChangeStatusParam, state.getStatus());
        state.setStatus(status);
        OrderStore.getInstance().updateOrderStatus(state.getOrderId(), status);
        // Reads the order back from the store so the check sees the status just written.
        watchEndCharge(OrderStore.getInstance().getOrder(state.getOrderId()));
    }

    void onOrderAction(OrderActionEvent event) {
        if (state == null || !state.getOrderId().equals(event.orderId)) {
            return;
        }
        ApiLogger.getInstance().info("ServingController " + event);
        if (!event.success) {
            // A refused action only shows the server's text, or the network-error string when that
            // text is empty; the state and the store stay as they were.
            ToastUtil.show(TextUtils.isEmpty(event.errmsg) ? activity.getString(R.string.driver_sdk_network_error) : event.errmsg);
            return;
        }
        if (event.status == STATUS_CANCELLED) {
            cancelled(event.orderId);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(OrderParamKeys.orderChangeOidParam, event.orderId);
        bundle.putInt(OrderParamKeys.orderChangeStatusParam, event.status);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity.getApplicationContext());
        // Sent synchronously before the store is updated, so pre-changed receivers run while the
        // stored status is still the old one.
        manager.sendBroadcastSync(new Intent(OrderParamKeys.orderStatusPreChangedAction)
                .putExtra(OrderParamKeys.statusChangedBundleParam, bundle));
        OrderStore.getInstance().updateOrderStatus(event.orderId, event.status);
        // Queued after the store update; this controller's statusReceiver gets it too and sets the
        // state from it.
        manager.sendBroadcast(new Intent(OrderParamKeys.orderStatusChangedAction)
                .putExtra(OrderParamKeys.statusChangedBundleParam, bundle));
    }

    /** The driver cancelled the order: it leaves the store (its chat ends) and its page closes. */
    private void cancelled(String orderId) {
        OrderStore.getInstance().updateOrderStatus(orderId, STATUS_CANCELLED);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity.getApplicationContext());
        // The cancel broadcast is synchronous, and the order is removed only after both
        // broadcasts, so receivers can still read it from the store.
        manager.sendBroadcastSync(new Intent(OrderParamKeys.cancelTripAction).putExtra("params_oid", orderId));
        Intent cancel = new Intent(OrderParamKeys.canceledByDriverAction).putExtra("params_oid", orderId);
        NOrderInfo order = OrderStore.getInstance().getOrder(orderId);
        // The chat ids go along only while the order is still stored.
        if (order != null) {
            cancel.putExtra(ServingKeys.Keys.ParamKeys.ORDER_BUSINESS_ID, order.mImProductId)
                    .putExtra(ServingKeys.Keys.ParamKeys.ORDER_PASSENGER_ID, order.passenger_id);
        }
        manager.sendBroadcast(cancel);
        OrderStore.getInstance().removeOrder(orderId);
        activity.finish();
    }

    /** On the trip, near the destination, the monitor watches for an end charge left undone. */
    private void watchEndCharge(NOrderInfo order) {
        // Runs for status 4 only and needs a known location; each call that passes, whether from
        // init or from a status broadcast, asks for a new monitor.
        if (order == null || order.mStatus != STATUS_TRIP) {
            return;
        }
        LocationServiceProvider.LatLng here = LocationService.getInstance().getLatLng();
        if (here == null) {
            return;
        }
        // Distance from the current location to the order's destination, truncated to an int by
        // the cast.
        int distance = (int) DistanceUtil.getDistance(order.mToLat, order.mToLng, here.latitude, here.longitude);
        EndChargeDelayBehaviorMonitor monitor = EndChargeDelayBehaviorMonitor.newInstance(order, distance);
        // newInstance may decline by returning null, and then nothing starts.
        if (monitor != null) {
            monitor.start();
        }
    }

    @Override
    public ServingState getState() {
        return state;
    }

    @Override
    public void release() {
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).unregisterReceiver(statusReceiver);
        OrderEventDispatcher.getInstance().removeListener(actionListener);
        // Clearing the state turns any late broadcast or event into a no-op.
        state = null;
    }
}
