package com.didi.sdk.business.broadorder;

import com.didi.sdk.business.broadorder.data.BroadOrderRepository;

/**
 * Starts a strive-status query for a retry and stores the returned handle on it.
 */
class PullerStarter implements Runnable {
    final BroadOrderRetry retry;

    PullerStarter(BroadOrderRetry retry) {
        this.retry = retry;
    }

    @Override
    public void run() {
        // Nothing is queried when the retry has no order.
        if (retry.order != null) {
            retry.striveListener = BroadOrderRepository.queryStriveStatus(retry.order, retry.statusCallback);
        }
    }
}
