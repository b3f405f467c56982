/*
 * Ends the recording when the main page is destroyed for good while no order is current.
 */
package com.peltelin.driver.gsui.audiorecorder.module;

import android.app.Activity;

import com.didi.sdk.business.api.SimpleActivityLifecycleCallbacks;
import com.peltelin.driver.gsui.audiorecorder.utils.TrackHelper;
import com.peltelin.driver.gsui.main.MainActivity;

/**
 * The driver closing the main page with no order on ends the recording.
 */
final class DriverActivityCallback extends SimpleActivityLifecycleCallbacks {
    final RecordModule module;

    DriverActivityCallback(RecordModule module) {
        this.module = module;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // isFinishing separates a real close from a rebuild after, say, rotation, which must not
        // stop the recording.
        if (activity instanceof MainActivity && activity.isFinishing() && TrackHelper.getCurrentOrder() == null) {
            module.stopRecord();
        }
    }
}
