/*
 * Forwards a tap on PrivacyRetainDialog's look-again button to the dialog listener's onConfirm,
 * ignored when no listener is set.
 */
package com.peltelin.driver.ui;

import android.view.View;

class LookAgainClickListener implements View.OnClickListener {
    final PrivacyRetainDialog dialog;

    LookAgainClickListener(PrivacyRetainDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
        }
    }
}
