/*
 * Countdown bound to a VerifyDialog. Each tick relabels the dialog's left button with the seconds
 * left. Expiry ends the verification as RESULT_TIMEOUT.
 */
package com.didi.sdk.keyreport.fiveoiwejuas;

import android.os.CountDownTimer;

class VerifyCountDownTimer extends CountDownTimer {
    final VerifyDialog dialog;

    VerifyCountDownTimer(VerifyDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (dialog.leftButton != null) {
            // Integer division drops the fraction, so 12 500 ms left shows "(12s)"; the null check
            // covers ticks before the views exist.
            dialog.leftButton.setText(dialog.param.getLeftOption(dialog.getContext()).label + "(" + millisUntilFinished / 1000 + "s)");
        }
    }

    @Override
    public void onFinish() {
        // Routes the timeout through the same path as a button press, so it is tracked, submitted
        // and dismissed the same way.
        dialog.finishVerification(VerifyDialog.RESULT_TIMEOUT);
    }
}
