/*
 * Closes the loading dialog on every answer and routes the answer to the EndChargeFlow that
 * created it.
 */
package com.peltelin.driver.orderflow.common.util;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetListener;
import com.peltelin.driver.orderflow.common.net.model.NOrderEndChargeResponse;

class EndChargeNetCallback implements NetListener<NOrderEndChargeResponse> {

    final EndChargeFlow flow;

    EndChargeNetCallback(EndChargeFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onFailure(String orderId, BaseNetResponse error) {
        OrderDialogHelper.dismissLoading();
        flow.handleEndChargeFailure(error);
    }

    @Override
    public void onSuccess(String orderId, NOrderEndChargeResponse response) {
        OrderDialogHelper.dismissLoading();
        // Only a non-null response with errno 0 counts as success. A null response, or errno 1 for
        // example, goes to the failure handler, which shows the server message or the local
        // network one.
        if (response != null && response.errno == 0) {
            flow.handleEndChargeSuccess(response);
        } else {
            flow.handleEndChargeFailure(response);
        }
    }

}
