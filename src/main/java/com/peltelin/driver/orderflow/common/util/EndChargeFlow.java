/*
 * Sends the end-charge request for a stored order and turns the answer into user feedback and
 * notifications. requestEndCharge looks the order up in OrderStore and keeps it in orderInfo. It
 * then shows a loading dialog and passes an EndChargeNetCallback to the request. That callback
 * closes the dialog and calls back into handleEndChargeSuccess or handleEndChargeFailure. The
 * success path reads orderInfo, so it relies on requestEndCharge having set it first.
 */
package com.peltelin.driver.orderflow.common.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.R;
import com.peltelin.driver.collect.CollectLocationInfoManager;
import com.peltelin.driver.orderflow.IOrderServingCallbacks;
import com.peltelin.driver.orderflow.common.net.OrderNetRequest;
import com.peltelin.driver.orderflow.common.net.model.NOrderEndChargeResponse;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;
import com.peltelin.driver.sdk.DriverApplication;
import com.didi.sdk.business.api.ApiLogger;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.util.ToastUtil;

/**
 * 结束计费网络请求及其结果处理
 *
 */
public class EndChargeFlow {

    private NOrderInfo orderInfo;
    private Activity activity;
    private IOrderServingCallbacks.OrderActionCallback callback;

    public EndChargeFlow(Activity activity,
                         IOrderServingCallbacks.OrderActionCallback listener) {
        this.activity = activity;
        this.callback = listener;
    }

    /**
     * Returns without any callback when the id is empty, there is no activity, or the store has no
     * order with that id, so in those cases the caller gets neither success nor failure.
     */
    public void requestEndCharge(String orderId) {

        if (StringUtils.isEmpty(orderId) || activity == null) {
            return;
        }

        orderInfo = OrderStore.getInstance()
                .getOrder(orderId);
        if (orderInfo == null) {
            return;
        }

        OrderDialogHelper.showLoading(activity);

        OrderNetRequest net = new OrderNetRequest();
        net.endCharge(orderId, new EndChargeNetCallback(this));
    }

    void handleEndChargeFailure(BaseNetResponse error) {
        // A null error, as EndChargeNetCallback passes for a missing response, falls back to the
        // local network message, and the callback still receives that null.
        if (error != null) {
            ToastUtil.show(error.errmsg);
        } else {
            ToastUtil.show(R.string.driver_sdk_local_err_network);
        }

        if (callback != null) {
            callback.onFailure(error);
        }
    }

    void handleEndChargeSuccess(NOrderEndChargeResponse response) {
        // 计费成功后把计费信息回传给调用方
        ApiLogger.getInstance().info("> go finish order");

        // The bundle carries the full response under params_end_charge_response, and the same
        // order id goes both to the callback and to the local broadcast sent afterwards.
        Bundle bundle = new Bundle();
        bundle.putSerializable("params_end_charge_response",
                response);
        bundle.putString("params_oid", orderInfo.mOrderId);
        if (callback != null) {
            callback.onSuccess(bundle);
        }

        Intent intent = new Intent("action_end_charge_success");
        intent.putExtra("params_oid", orderInfo.mOrderId);
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(intent);

        CollectLocationInfoManager.getInstance().instantUpload();
    }
}
