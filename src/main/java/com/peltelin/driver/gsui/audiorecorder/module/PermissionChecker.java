/*
 * Gates a task on the microphone permission: execute runs it at once when the permission is held.
 * Otherwise it asks on the activity in front through PermissionUtil, with a handler wrapped in
 * PermissionOwner and PermissionListener. A grant runs the same task later, and a refusal is
 * tracked and then reported to the recorder as error -1.
 */
package com.peltelin.driver.gsui.audiorecorder.module;

import android.Manifest;
import android.app.Activity;

import com.didi.sdk.foundation.permission.PermissionHelper;
import com.peltelin.driver.gsui.audiorecorder.RecorderManager;
import com.peltelin.driver.gsui.audiorecorder.utils.PermissionUtil;
import com.peltelin.driver.gsui.base.RawActivity;

/**
 * Runs the recorder's work only with the microphone permission: asked on the page in front when
 * it is not held, and a refusal reported to the recorder as its no-permission error (-1).
 */
public final class PermissionChecker {

    private static final int NO_PERMISSION_CODE = -1;

    public boolean hasPermission() {
        return PermissionHelper.isGranted(null, Manifest.permission.RECORD_AUDIO);
    }

    public void execute(final Runnable task) {
        if (hasPermission()) {
            task.run();
            return;
        }
        // On this path the task runs only after the driver answers, so execute returns before the
        // task has run.
        PermissionUtil.requestRecordPermission(RawActivity.getTopActivity(), new PermissionListener(
                new PermissionOwner(new PermissionOwner.Handler() {
                    @Override
                    public void onGranted(Activity activity) {
                        task.run();
                    }

                    @Override
                    public void onDenied(Activity activity, boolean needGoSettings) {
                        // The refusal reaches tracking before the recorder hears the error code.
                        RecorderManager.getInstance().getTracker().onPermissionDenied();
                        RecorderManager.getInstance().getRecorder().onRecorderError(NO_PERMISSION_CODE);
                    }
                })));
    }
}
