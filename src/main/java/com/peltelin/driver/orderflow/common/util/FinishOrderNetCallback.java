/*
 * Receives the finish-order answer for a FinishOrderUtil and picks the outcome from errno. A value
 * of 0 runs the success steps, and 13059 hands the answer and a FinishOrderDialogCallback to
 * OrderDialogHelper's intercept handling. Any other value, or a failed request, goes to
 * handleFinishOrderFail.
 */
package com.peltelin.driver.orderflow.common.util;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.orderflow.common.net.callback.BaseResponseCallback;
import com.didi.sdk.business.api.ApiLogger;

class FinishOrderNetCallback
        extends BaseResponseCallback {


    final FinishOrderUtil helper;

    FinishOrderNetCallback(FinishOrderUtil helper) {
        this.helper = helper;
        // The intercept dialog of an answer with errno 13059 reports back for this order.
        this.listener = new FinishOrderDialogCallback(helper.orderInfo.mOrderId, helper.orderInfo);
    }

    @Override
    public void onSuccess(final String orderId, final Object data) {
        final BaseNetResponse response = (BaseNetResponse) data;
        ApiLogger.getInstance().info("FinishOrderUtil onReceiveResponse ");
        OrderDialogHelper.dismissLoading();
        // A null response only closes the loading dialog, so neither success nor failure reaches
        // the FinishOrderUtil callback.
        if (response != null) {
            if (response.errno == 0) {
                helper.handleFinishOrderSuccess(response);
            } else if (response.errno == 13059) {
                OrderDialogHelper.handleInterceptError(helper.activity, response, listener);
                return;
            } else {
                helper.handleFinishOrderFail(response, true);
            }
        }
    }

    @Override
    public void onFailure(String orderId, BaseNetResponse error) {
        // There is no dismiss here because the error path in handleFinishOrderFail closes the
        // loading dialog itself.
        helper.handleFinishOrderFail(error, false);
    }
}
