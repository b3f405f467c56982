/*
 * Runnable that calls finish on the BaseRawActivity it was built with, so the finish can be posted
 * and run later.
 */
package com.peltelin.driver.sdk;

/**
 * Finishes its activity when run.
 */
class ActivityFinishTask implements Runnable {

    final BaseRawActivity activity;

    ActivityFinishTask(BaseRawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
