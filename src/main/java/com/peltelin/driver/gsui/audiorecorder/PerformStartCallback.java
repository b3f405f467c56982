/*
 * Answers the microphone request made when a task takes the recorder slot: granted starts the
 * shared recorder, refused releases the slot.
 */
package com.peltelin.driver.gsui.audiorecorder;

import android.app.Activity;

import com.peltelin.driver.gsui.audiorecorder.utils.PermissionUtil;

/**
 * Starts the recording of the task that holds the slot; a prolonged task also listens to the
 * audio stream. Refused, the task gives the slot up.
 */
final class PerformStartCallback implements PermissionUtil.Callback {
    final RecordController.RecordTask task;

    PerformStartCallback(RecordController.RecordTask task) {
        this.task = task;
    }

    @Override
    public void onGranted(Activity activity, String permission) {
        // The data listener, present only for a prolonged task, is added before startRecord so it
        // hears the stream from its first data.
        if (task.dataListener != null) {
            RecorderManager.getInstance().getRecorder().addListener(task.dataListener);
        }
        RecorderManager.getInstance().getRecorder().startRecord();
    }

    @Override
    public void onDenied(Activity activity, String permission, boolean needGoSettings) {
        RecorderManager.getInstance().getTracker().onPermissionDenied();
        task.onStop();
    }
}
