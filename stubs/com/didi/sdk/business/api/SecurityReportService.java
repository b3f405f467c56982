// Stand-in for the security SDK's report service: it logs the grab and serving events it would report.
package com.didi.sdk.business.api;

import android.util.Log;
import android.view.MotionEvent;

public final class SecurityReportService {

    private static final SecurityReportService INSTANCE = new SecurityReportService();

    public static SecurityReportService getInstance() {
        return INSTANCE;
    }

    public void onStriveStart(String oid) {
        Log.i("SecurityReport", "onStriveStart " + oid);
    }

    public void onEnterServing(String oid) {
        Log.i("SecurityReport", "onEnterServing " + oid);
    }

    public void onStriveSucceed(String oid) {
        Log.i("SecurityReport", "onStriveSucceed " + oid);
    }

    /** Logs the touches on grab buttons and the order each went to. */
    public final SecurityReportServiceProvider.TouchReporter mTouchReporter = new SecurityReportServiceProvider.TouchReporter() {
        @Override
        public void updateOrderId(String oid) {
            Log.i("SecurityReport", "touch for " + oid);
        }

        @Override
        public void reportTouchEvent(MotionEvent event) {
            Log.i("SecurityReport", "touch " + event.getToolType(0) + " " + event.getRawX() + "," + event.getRawY());
        }

        @Override
        public void reset() {
            Log.i("SecurityReport", "touches reset");
        }
    };
}
