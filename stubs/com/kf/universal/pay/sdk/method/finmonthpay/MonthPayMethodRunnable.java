// Stand-in for the closed universal pay SDK's main-thread step after a failed monthly payment:
// the payment here is never made, so it only logs.
package com.kf.universal.pay.sdk.method.finmonthpay;

import com.kf.universal.base.log.LogUtil;

final class MonthPayMethodRunnable implements Runnable {

    private final MonthPayMethod method;

    MonthPayMethodRunnable(MonthPayMethod method) {
        this.method = method;
    }

    @Override
    public void run() {
        LogUtil.fi("MonthPayMethod", "monthly pay failed on channel " + method.getChannelID());
    }
}
