/*
 * Closes the intercept dialog when it is clicked, stops its countdown and calls the close callback
 * if one is set.
 */
package com.didi.sdk.business.view.dialog.fiveoiwejuas;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {

    final InterceptDialogFragment dialog;

    ButtonClickListener(final InterceptDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // The countdown is cancelled so it does not keep running after the dialog is closed by
        // click.
        InterceptDialogFragment.CountdownTimer.cancel(dialog.countdownTimer);
        if (dialog.closeCallback != null)
            dialog.closeCallback.onClose();
    }

}
