/*
 * Network listener for the order-card request. On failure it only logs. On a response with errno 0
 * it builds a SpeedOrderCardFragment carrying the response as a Serializable argument and shows it
 * through DialogManager on the FragmentManager captured when the request was made. It hands itself
 * to the card as pendingRequest, so the card can cancel this request when it closes.
 */
package com.didi.sdk.business.broadorder.view.fiveoiwejuas;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.didi.sdk.business.api.ApiLogger;
import com.peltelin.driver.orderflow.common.net.model.NOrderCardResponse;
import com.didi.sdk.business.view.DialogManager;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetListener;

final class OrderCardRequestCallback
        implements NetListener<NOrderCardResponse> {
    final FragmentManager fm;

    OrderCardRequestCallback(FragmentManager fm) {
        this.fm = fm;
    }

    @Override
    public void onFailure(String type, BaseNetResponse resp) {
        ApiLogger.getInstance().log("SpeedOrderCardFragment ->dOrderCard response error");
    }

    @Override
    public void onSuccess(String type, NOrderCardResponse response) {
        ApiLogger.getInstance().log("SpeedOrderCardFragment ->dOrderCard response successfully");
        // A non-zero errno arrives through onSuccess but is treated as an error: it is logged and
        // no card is shown.
        if (response == null || response.getErrno() != 0) {
            ApiLogger.getInstance().log("SpeedOrderCardFragment ->gopick ResponseOrderCard onReceiveResponse data error------");
            return;
        }
        // Committing a fragment after the host saved its state can throw, so in that case the card
        // is dropped without any log.
        if (!fm.isStateSaved()) {
            SpeedOrderCardFragment fragment = new SpeedOrderCardFragment();
            // This listener object is the handle the card later passes to
            // BroadOrderRequest.cancelRequest.
            fragment.pendingRequest = this;

            Bundle bundle = new Bundle();
            bundle.putSerializable(SpeedOrderCardFragment.ARG_DATA, response);
            fragment.setArguments(bundle);

            DialogManager.getInstance().show(fm, fragment);
        }
    }
}
