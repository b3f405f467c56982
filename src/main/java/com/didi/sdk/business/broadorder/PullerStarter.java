/*
 * Runnable that, when the retry holds an order, starts a strive-status query with the retry's
 * callback and stores the returned handle on the retry.
 */
package com.didi.sdk.business.broadorder;

import com.didi.sdk.business.broadorder.request.BroadOrderRequest;

class PullerStarter implements Runnable {
    final BroadOrderRetry retry;

    PullerStarter(BroadOrderRetry retry) {
        this.retry = retry;
    }

    @Override
    public void run() {
        if (retry.order != null) {
            retry.striveListener = BroadOrderRequest.queryStriveStatus(retry.order, retry.statusCallback);
        }
    }
}
