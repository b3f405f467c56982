/*
 * Relays countdown events to the intercept dialog: each tick goes to onCountdownTick, and the
 * finish event closes the dialog.
 */
package com.didi.sdk.business.view.dialog.fiveoiwejuas;

class DialogCallback implements InterceptDialogFragment.CountdownTimer.TickListener {

    final InterceptDialogFragment dialog;

    DialogCallback(final InterceptDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTick(long currentTime) {
        dialog.onCountdownTick(currentTime);
    }

    @Override
    public void onFinish() {
        // This dismiss is allowed after state is saved, since a timer can finish at any time;
        // after it, an onClick with 2, 0 and null is reported.
        dialog.dismissAllowingStateLoss();
        if (dialog.buttonClickCallback != null)
            dialog.buttonClickCallback.onClick(2, 0, null);
    }

}
