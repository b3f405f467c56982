/*
 * Runnable that SelectableOrderStriver posts to check grab status. Each run sends one status query
 * whose answer goes to the striver's queryListener, and stores the query handle on the striver so
 * stopStrive can cancel it.
 */
package com.didi.sdk.business.orderselector.fiveoiwejuas;

import android.annotation.SuppressLint;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.broadorder.request.BroadOrderRequest;

class StriveStatusPoller implements Runnable {

    final SelectableOrderStriver striver;

    StriveStatusPoller(SelectableOrderStriver striver) {
        this.striver = striver;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void run() {
        // broadOrder is null until the first startStrive, so a run before then sends no query.
        if (striver.broadOrder == null) {
            return;
        }
        ApiLogger.getInstance().log("SelectableOrderStriver -> doQueryStriveStatus");
        striver.queryHandle = BroadOrderRequest.queryStriveStatus(
                striver.broadOrder, striver.queryListener);
    }
}
