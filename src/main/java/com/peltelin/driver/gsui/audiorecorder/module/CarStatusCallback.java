/*
 * Duty status listener that, on each change to online, asks the module to resume its pending
 * segment uploads; going offline does nothing.
 */
package com.peltelin.driver.gsui.audiorecorder.module;

import com.peltelin.driver.homepage.manager.CarStatusManager;

/**
 * Back on duty, the recorded segments waiting for upload are handed over again.
 */
final class CarStatusCallback implements CarStatusManager.StatusCallback {
    final RecordModule module;

    CarStatusCallback(RecordModule module) {
        this.module = module;
    }

    @Override
    public void onStatusChanged(boolean isOnline) {
        if (isOnline) {
            module.resumeUploadTasks();
        }
    }
}
