/*
 * Asks the server for the strive status of the striver's order and keeps the request handle in the
 * striver's secondaryHandle.
 */
package com.didi.sdk.business.broadorder;

import com.didi.sdk.business.broadorder.request.BroadOrderRequest;

class StriveStatusTask implements Runnable {
    final BroadOrderStriver striver;

    StriveStatusTask(BroadOrderStriver striver) {
        this.striver = striver;
    }

    @Override
    public void run() {
        // Does nothing once the striver has no callback.
        if (striver.callback != null) {
            BroadOrderStriver.log("BroadOrderStriver -> doQueryStriveStatus");
            striver.secondaryHandle = BroadOrderRequest.queryStriveStatus(striver.order, striver.queryStatusListener);
        }
    }

}
