/*
 * Forwards a tap on PrivacyRetainDialog's exit button to the dialog listener's onCancel, ignored
 * when no listener is set.
 */
package com.peltelin.driver.ui;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final PrivacyRetainDialog dialog;

    ExitClickListener(PrivacyRetainDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
    }
}
