/*
 * Static helpers for the lifecycle of a running order, sharing the orderRunning flag with anyone
 * who calls isOrderRunning. startOrder marks an order as running, starts location upload, enables
 * the daemon_service and switches location to high frequency. stopOrder undoes the flag, service
 * and current id only once OrderStore holds no current order. showOrderStatusError drops a bad
 * order from the store and shows its error in a dialog. If the dialog cannot be shown, it falls
 * back to a toast plus the action_order_status_error broadcast. Other helpers send the delete
 * broadcast and show or hide confirm and loading dialogs.
 */
package com.peltelin.driver.orderflow.common.util;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.DialogHelper;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.util.AppStateUtils;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.peltelin.driver.R;
import com.peltelin.driver.collect.CollectLocationInfoManager;
import com.peltelin.driver.orderflow.common.manager.OrderServiceManager;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.sdk.DriverApplication;
import com.didi.sdk.business.api.ApiLogger;
import com.peltelin.driver.sdk.manager.LocationManager;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.upload.UploadManager;
import com.peltelin.driver.util.AppConstants;
import com.peltelin.driver.util.ToastUtil;

public final class OrderManager {
    private static final int DIALOG_TIMEOUT = 25;
    /**
     * Process-wide flag that startOrder sets and stopOrder clears only when the store has no
     * current order.
     */
    private static boolean orderRunning = false;

    private OrderManager() {
    }

    public static boolean isOrderRunning() {
        return orderRunning;
    }

    /**
     * Does nothing if the id is not in the store; otherwise the response's errmsg becomes the
     * dialog text, or the toast text on the fallback path.
     */
    public static void showOrderStatusError(Activity activity, BaseNetResponse baseNetResponse, String orderId) {
        NOrderInfo order = com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore.getInstance().getOrder(orderId);
        if (order != null) {
            // The order is removed before the dialog shows, so it is already gone from the store
            // while the user reads the message; the local reference keeps it for the dialog
            // listener.
            com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore.getInstance().removeOrder(order.mOrderId);
            ApiLogger.getInstance().info("order status error , cur=" + order.mStatus);
            try {
                String oid = order.mOrderId;
                // Single button that dismisses on click; OrderStatusErrorDialogListener gets both
                // the id and the removed order.
                DialogHelper.getInstance().showDialog(activity, new DialogServiceProvider.DialogInfo.Builder().setContent(baseNetResponse.errmsg).addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setType(1).setDismissOnClick(true).setText(activity.getString(R.string.driver_sdk_i_know)).build()).build(), new OrderStatusErrorDialogListener(oid, order));
            } catch (Exception e) {
                ToastUtil.show(baseNetResponse.errmsg);
                broadcastOrderStatusError(order.mOrderId);
            }
        }
    }

    /**
     * Receivers find the order id under the params_oid extra; the broadcast goes through the
     * application instance.
     */
    static void broadcastOrderStatusError(String oid) {
        Intent intent = new Intent("action_order_status_error");
        intent.putExtra("params_oid", oid);
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(intent);
    }

    public static void startOrder(NOrderInfo orderInfo) {
        // The flag is set before the null check, so a null order still enters running mode but
        // leaves the current order id as it was.
        orderRunning = true;
        CollectLocationInfoManager.getInstance().startUpload();
        OrderServiceManager.getInstance().setServiceEnabled("daemon_service", true);
        LocationManager.getInstance().setIntervalMode(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        if (orderInfo != null) {
            ApiLogger.getInstance().info(">>>  status=" + orderInfo.mStatus);
            OrderServiceManager.getInstance().setCurrentOrderId(orderInfo.mOrderId);
        }
    }

    public static void stopOrder() {
        // A no-op while the store still has a current order, so callers must remove or finish that
        // order first.
        if (com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore.getInstance().getCurrentOrder() == null) {
            OrderServiceManager.getInstance().setServiceEnabled("daemon_service", false);
            OrderServiceManager.getInstance().setCurrentOrderId(null);
            orderRunning = false;
            UploadManager.updateInterval(AppConstants.intervalMode);
        }
    }

    public static void notifyOrderChanged(String orderId) {
        // Null or empty ids send no broadcast.
        if (!StringUtils.isEmpty(orderId)) {
            ApiLogger.getInstance().debug("OrderManager: notifyOrderChanged " + orderId);
            Intent serviceIntent = new Intent("action_order_status_delete");
            serviceIntent.putExtra("params_oid", orderId);
            LocalBroadcastManager.getInstance(DriverApplication.getInstance().getAppContext()).sendBroadcast(serviceIntent);
        }
    }

    public static void showConfirmDialog(String msg, Activity activity) {
        // Invalid activities, as judged by AppStateUtils, get no dialog.
        if (!AppStateUtils.isActivityInvalid(activity)) {
            DialogHelper.getInstance().showDialog(activity, new DialogServiceProvider.DialogInfo.Builder().setContent(msg).addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setType(1).setDismissOnClick(true).setText(activity.getString(R.string.confirm)).build()).build());
        }
    }

    public static void showLoadingDialog(Activity activity) {
        // A null activity shows no loader.
        if (activity != null) {
            DialogHelper.getInstance().showLoading(activity, null, false, 25, null);
        }
    }

    public static void hideLoadingDialog() {
        // Hides through the shared DialogHelper without checking which caller showed the loader.
        DialogHelper.getInstance().hideLoading();
    }
}
