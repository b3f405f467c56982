/*
 * Handles a recorder error by updating the shared availability flag. It then posts the report to
 * the background scheduler, together with the online state read at the time of the error.
 */
package com.peltelin.driver.gsui.audiorecorder.module;

import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.gsui.audiorecorder.RecorderManager;
import com.peltelin.driver.homepage.manager.CarStatusManager;

/**
 * On a recorder error: a microphone that failed with the permission held counts as unavailable,
 * and the error is reported with the driver's online state once that is refreshed.
 */
final class StatusListener implements com.didi.sdk.audiorecorder.helper.recorder.AudioRecorder.OnRecorderErrorListener {
    final RecordModule module;

    StatusListener(RecordModule module) {
        this.module = module;
    }

    @Override
    public void onRecorderError(int errorNo) {
        RecorderState state = RecorderManager.getInstance().getRecorderState();
        // The flag turns false only for a positive error number while the permission is held; for
        // example -1, the no-permission code, leaves it true.
        state.setDeviceAvailable(errorNo <= 0 || !state.isPermissionGranted());
        Schedulers.execute(new OnlineStatusRunnable(new OnlineStatusHost(errorNo),
                CarStatusManager.getInstance().isOnline()));
    }
}
