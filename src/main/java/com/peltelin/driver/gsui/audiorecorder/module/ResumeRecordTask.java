/*
 * A Runnable form of the module's resumeRecorder, so the call can be deferred, for example until a
 * permission answer arrives.
 */
package com.peltelin.driver.gsui.audiorecorder.module;

/**
 * Resumes the module's paused recorder once the permission is held.
 */
final class ResumeRecordTask implements Runnable {
    final RecordModule module;

    ResumeRecordTask(RecordModule module) {
        this.module = module;
    }

    @Override
    public void run() {
        module.resumeRecorder();
    }
}
