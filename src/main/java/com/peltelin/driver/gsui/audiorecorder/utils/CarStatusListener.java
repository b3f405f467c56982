/*
 * Reports manual start-off and end-off notifications from CarStatusManager as tracking event 3,
 * with value "1" for start and "2" for end, and logs each one; a false flag sends and logs
 * nothing.
 */
package com.peltelin.driver.gsui.audiorecorder.utils;

import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.util.TrackingUtils;

final class CarStatusListener implements CarStatusManager.ManualOffListener {
    @Override
    public void onManualStartOff(boolean isOnline) {
        if (isOnline) {
            TrackHelper.log("TrackModule -> ", "onManualStartOff");
            TrackingUtils.trackEvent(3, "1");
        }
    }

    @Override
    public void onManualEndOff(boolean isOffline) {
        if (isOffline) {
            TrackHelper.log("TrackModule -> ", "onManualEndOff");
            TrackingUtils.trackEvent(3, "2");
        }
    }
}
