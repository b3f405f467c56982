/*
 * Answers the microphone request made before a record task starts: granted moves the task on,
 * refused leaves it unstarted and marks the tracker as denied.
 */
package com.peltelin.driver.gsui.audiorecorder;

import android.app.Activity;

import com.peltelin.driver.gsui.audiorecorder.utils.PermissionUtil;
import com.peltelin.driver.gsui.audiorecorder.utils.TrackHelper;

/**
 * With the microphone granted, the task goes on to its start checks; refused, it does not start.
 */
final class StartPermissionCallback implements PermissionUtil.Callback {
    final RecordController.RecordTask task;

    StartPermissionCallback(RecordController.RecordTask task) {
        this.task = task;
    }

    @Override
    public void onGranted(Activity activity, String permission) {
        task.requestStart();
    }

    @Override
    public void onDenied(Activity activity, String permission, boolean needGoSettings) {
        TrackHelper.log("RecordController -> ", "RecordTask start cancel. (permission denied)");
        // Setting denied makes getState report STATE_DENIED until the microphone is granted.
        RecorderManager.getInstance().getTracker().onPermissionDenied();
    }
}
