/*
 * Handles the grab request's answer in two stages. An answer with errno 0 sends the grab-success
 * notice and then asks for the order detail; success on the detail opens the serving page with the
 * same bundle and caller callback. A null answer, a non-zero errno or a failed request goes
 * through onFailure, which hides the loading dialog when showLoading is set and then tells the
 * caller. A null caller callback makes fail() do nothing.
 */
package com.peltelin.driver.orderflow.common.util;

import android.os.Bundle;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.DialogHelper;
import com.didi.sdk.business.api.serving.ServingOrderService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetListener;
import com.peltelin.driver.orderflow.common.net.OrderNetService;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;

/**
 * Answer of the grab request: a granted order is announced and its detail loaded, which takes it
 * into serving; a refused one fails the listener.
 */
final class GrabOrderCallback implements NetListener<BaseNetResponse> {

    final String oid;
    final boolean showLoading;
    final ServingOrderService.Callback listener;
    final Bundle bundle;

    GrabOrderCallback(String oid, boolean showLoading, ServingOrderService.Callback listener, Bundle bundle) {
        this.oid = oid;
        this.showLoading = showLoading;
        this.listener = listener;
        this.bundle = bundle;
    }

    @Override
    public void onSuccess(String tag, BaseNetResponse data) {
        // A delivered answer with a non-zero errno counts as a refusal, so it takes the failure
        // path instead of loading the detail.
        if (data == null || data.errno != 0) {
            onFailure(tag, data);
            return;
        }
        ApiLogger.getInstance().info("GrabOrderCallback granted " + oid);
        FlowServingOrderUtils.sendGrabSuccess(oid, bundle);
        new OrderNetService().requestOrderDetail(oid, new OrderDetailCallback(oid, showLoading,
                new ServingOrderService.OrderDetailListener() {
                    @Override
                    public void onSuccess(NOrderInfo order) {
                        // The caller's callback is handed on to openServingPage instead of being
                        // called here.
                        FlowServingOrderUtils.openServingPage(order, bundle, listener);
                    }

                    @Override
                    public void onFail() {
                        fail();
                    }
                }, bundle));
    }

    @Override
    public void onFailure(String tag, BaseNetResponse response) {
        ApiLogger.getInstance().info("GrabOrderCallback refused " + oid + " " + response);
        if (showLoading) {
            DialogHelper.getInstance().hideLoading();
        }
        fail();
    }

    private void fail() {
        if (listener != null) {
            listener.onFailure();
        }
    }
}
