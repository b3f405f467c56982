/*
 * Runnable that stops the record task it was built with when it runs, ending a prolonged recording
 * when its time is up.
 */
package com.peltelin.driver.gsui.audiorecorder;

/**
 * Ends a prolonged task when its time is over.
 */
final class StopTimeoutRunnable implements Runnable {
    final RecordController.RecordTask task;
    final RecordController controller;

    StopTimeoutRunnable(RecordController.RecordTask task, RecordController controller) {
        this.task = task;
        this.controller = controller;
    }

    @Override
    public void run() {
        task.stop();
    }
}
