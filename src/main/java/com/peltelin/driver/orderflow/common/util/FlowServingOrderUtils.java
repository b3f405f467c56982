package com.peltelin.driver.orderflow.common.util;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.DialogHelper;
import com.didi.sdk.business.api.serving.ServingOrderService;
import com.peltelin.driver.orderflow.OrderFlowLauncher;
import com.peltelin.driver.orderflow.OrderGrabHelper;
import com.peltelin.driver.orderflow.common.net.OrderNetService;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.util.StringUtils;

/**
 * 行程服务通用工具
 *
 */
public final class FlowServingOrderUtils {

    private static final String TAG = "FlowServingOrderUtils -> ";

    /**
     * An empty order ID fails at once through the listener, without showing loading or making a
     * request.
     */
    public static void grabOrder(String oid,
                                 boolean showLoading, Bundle bundle,
                                 @Nullable final ServingOrderService.Callback listener) {
        if (StringUtils.isEmpty(oid)) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }

        // GrabOrderCallback receives showLoading so it knows whether loading was shown.
        if (showLoading) {
            DialogHelper.getInstance().showLoading();
        }

        OrderGrabHelper.grabOrder(oid, new GrabOrderCallback(oid, showLoading, listener, bundle));
    }

    /**
     * Serves an order the server already gave the driver: its detail is loaded, it becomes the
     * current order and its serving page opens. isInterim is passed on by the serving service and
     * not used here; an empty id or a failed load fails the listener.
     */
    public static void startServing(String oid, boolean isInterim, @Nullable final Bundle bundle,
                                    @Nullable final ServingOrderService.Callback listener) {
        if (StringUtils.isEmpty(oid)) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        new OrderNetService().requestOrderDetail(oid, new OrderDetailCallback(oid, false,
                new ServingOrderService.OrderDetailListener() {
                    @Override
                    public void onSuccess(NOrderInfo order) {
                        openServingPage(order, bundle, listener);
                    }

                    @Override
                    public void onFail() {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }
                }, bundle));
    }

    /**
     * Opens the page of an order the store holds now, with the extras, and tells the listener.
     */
    static void openServingPage(NOrderInfo order, @Nullable Bundle bundle,
                                @Nullable ServingOrderService.Callback listener) {
        Intent page = new Intent().putExtra("params_oid", order.mOrderId);
        if (bundle != null) {
            page.putExtras(bundle);
        }
        OrderFlowLauncher.openPage(page, order);
        if (listener != null) {
            listener.onSuccess(order);
        }
    }

    /**
     * The bundle is not added to the broadcast; only the order ID is sent.
     */
    static void sendGrabSuccess(String oid, Bundle bundle) {
        Intent intent = new Intent("action_order_grab_success");
        intent.putExtra("params_oid", oid);
        LocalBroadcastManager
                .getInstance(DriverApplication.getInstance().getApplication())
                .sendBroadcast(intent);
    }

    /**
     * Makes the stored order with this id the one served; the extras are not used.
     */
    static void updateServingOrder(String oid, @Nullable Bundle extras) {
        OrderStore.getInstance().setCurrentOrderId(oid);
    }

    private FlowServingOrderUtils() {
    }

}
