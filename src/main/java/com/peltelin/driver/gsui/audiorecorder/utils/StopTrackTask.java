/*
 * Works out a stop reason code from login, order and online state, logs it, and sends it as the
 * value of tracking event 16.
 */
package com.peltelin.driver.gsui.audiorecorder.utils;

import com.didi.sdk.business.api.DriverLoginService;
import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.util.TrackingUtils;

final class StopTrackTask implements Runnable {
    @Override
    public void run() {
        int status;
        // Reason codes: 4 not logged in, 3 order in progress, 2 offline, 1 otherwise
        if (!DriverLoginService.getInstance().isLoggedIn()) {
            status = 4;
        } else if (TrackHelper.hasActiveOrder()) {
            status = 3;
        } else if (!CarStatusManager.getInstance().isOnline()) {
            status = 2;
        } else {
            status = 1;
        }
        TrackHelper.log("TrackModule -> ", "performStop. reason = " + status);
        TrackingUtils.trackEvent(16, String.valueOf(status));
    }
}
