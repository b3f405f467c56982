/*
 * Checks on each page resume whether a running recording still has the microphone permission, and
 * stops it when the grant was taken back.
 */
package com.peltelin.driver.gsui.audiorecorder.module;

import android.app.Activity;

import com.didi.sdk.business.api.SimpleActivityLifecycleCallbacks;
import com.peltelin.driver.gsui.audiorecorder.RecorderManager;

/**
 * A page that comes to the front finds out whether the microphone permission was taken back in
 * the settings; a recording without it stops.
 */
final class ActivityCallback extends SimpleActivityLifecycleCallbacks {
    final RecordModule module;

    ActivityCallback(RecordModule module) {
        this.module = module;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // An idle module is left alone, so a revoked permission has no effect until a recording
        // runs.
        if (module.isRecording() && !RecorderManager.getInstance().getRecorderState().isPermissionGranted()) {
            module.stopRecord();
        }
    }
}
