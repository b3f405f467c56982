/*
 * A Runnable form of the module's startRecordInternal, so the call can be deferred, for example
 * until a permission answer arrives.
 */
package com.peltelin.driver.gsui.audiorecorder.module;

/**
 * Starts the module's recorder once the permission is held.
 */
final class StartRecordTask implements Runnable {
    final RecordModule module;

    StartRecordTask(RecordModule module) {
        this.module = module;
    }

    @Override
    public void run() {
        module.startRecordInternal();
    }
}
