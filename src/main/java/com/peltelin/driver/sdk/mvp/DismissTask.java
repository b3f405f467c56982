/*
 * Runs the dialog's underlying DialogFragment dismissal when posted, swallowing any exception it
 * throws.
 */
package com.peltelin.driver.sdk.mvp;

class DismissTask implements Runnable {
    final MvpDialogFragment fragment;

    DismissTask(MvpDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            this.fragment.superDismissAllowingStateLoss();
        } catch (Exception e) {
        }
    }
}
