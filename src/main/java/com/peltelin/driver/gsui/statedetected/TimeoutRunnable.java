/*
 * Runnable that logs, sets the activity's timedOut flag and then calls its onTimeout method.
 */
package com.peltelin.driver.gsui.statedetected;

import com.didi.sdk.business.api.ApiLogger;

class TimeoutRunnable implements Runnable {

    final StateDetectActivity detector;

    TimeoutRunnable(StateDetectActivity detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        ApiLogger.getInstance().d("mTimeoutRunnable");
        // Set first so that timedOut already reads true when onTimeout runs.
        detector.timedOut = true;
        detector.onTimeout();
    }
}
