// Stand-in for the security SDK's report contract: the touch reporter of grab buttons.
package com.didi.sdk.business.api;

import android.view.MotionEvent;

public interface SecurityReportServiceProvider {

    /** Gets the touches on a grab button and the order they were for. */
    interface TouchReporter {
        void updateOrderId(String oid);

        void reportTouchEvent(MotionEvent event);

        void reset();
    }
}
