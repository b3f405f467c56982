/*
 * Runnable that LoadingDialogManager posts as its timeout; running it closes the dialog.
 */
package com.peltelin.driver.sdk.util;

class DismissRunnable implements Runnable {

    final LoadingDialogManager manager;

    DismissRunnable(LoadingDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.dismiss();
    }
}
