/*
 * Performs one upload through the owning tick's owner. It skips the upload when no status provider
 * is set, and catches any Exception from it so the exception does not escape to the thread running
 * this runnable.
 */
package com.didi.nav.sdk.driver.fivejenxa;

import com.didi.nav.sdk.common.log.NavLog;

class UploadRunnable implements Runnable {
    final TickRunnable owner;
    UploadRunnable(TickRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.statusProvider == null) {
            NavLog.d(MarkReadStatement.TAG, "UploadDriverLocManager - mParamGetter is null");
            return;
        }
        // Errors that are not Exceptions still propagate.
        try {
            owner.owner.upload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
