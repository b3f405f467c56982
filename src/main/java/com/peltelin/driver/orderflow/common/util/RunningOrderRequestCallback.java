/*
 * Sorts the running-order response into three outcomes: failed, no running order, or order found.
 * Each path clears RunningOrderFetcher.fetching first, then calls the optional callback, then
 * broadcasts -1, 0 or 1 in that order.
 */
package com.peltelin.driver.orderflow.common.util;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetListener;
import com.peltelin.driver.orderflow.common.net.model.NRunningOrderResponse;
import com.peltelin.driver.sdk.util.StringUtils;

final class RunningOrderRequestCallback implements NetListener<NRunningOrderResponse> {
    final RunningOrderFetcher.Callback callback;

    RunningOrderRequestCallback(RunningOrderFetcher.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(String netTag, BaseNetResponse netResponse) {
        // The flag is cleared before the callback runs, so the callback already sees isFetching
        // false.
        RunningOrderFetcher.fetching = false;
        if (this.callback != null) {
            this.callback.onError();
        }
        RunningOrderFetcher.broadcastRunningOrderResult(-1);
    }

    @Override
    public void onSuccess(String netTag, NRunningOrderResponse netResponse) {
        String oid;
        // A null body or nonzero errno is reported the same way as a network failure.
        if (netResponse == null || netResponse.errno != 0) {
            RunningOrderFetcher.fetching = false;
            if (this.callback != null) {
                this.callback.onError();
            }
            RunningOrderFetcher.broadcastRunningOrderResult(-1);
        } else if (netResponse.mData == null || StringUtils.isEmpty(netResponse.mData.oid)) {
            RunningOrderFetcher.fetching = false;
            if (this.callback != null) {
                this.callback.onNoRunningOrder();
            }
            RunningOrderFetcher.broadcastRunningOrderResult(0);
        } else {
            RunningOrderFetcher.fetching = false;
            oid = netResponse.mData.oid;
            // Only type 0 is dispatched through ServingService; other types still reach the
            // callback and broadcast 1.
            if (netResponse.mData.type == 0) {
                RunningOrderFetcher.dispatchRunningOrder(oid);
            }
            if (this.callback != null) {
                this.callback.onRunningOrder(netResponse.mData.oid);
            }
            RunningOrderFetcher.broadcastRunningOrderResult(1);
        }
    }
}
