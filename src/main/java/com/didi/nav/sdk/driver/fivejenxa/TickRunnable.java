/*
 * Each run posts a new UploadRunnable to the owner's handler, so the upload runs on the handler's
 * thread and not the caller's. The tick is skipped while the owner is disabled or has no handler.
 */
package com.didi.nav.sdk.driver.fivejenxa;

class TickRunnable implements Runnable {
    final MarkReadStatement owner;
    TickRunnable(MarkReadStatement owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.enabled && owner.handler != null) {
            owner.handler.post(new UploadRunnable(this));
        }
    }



}
