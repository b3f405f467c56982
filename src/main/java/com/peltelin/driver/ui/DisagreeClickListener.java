/*
 * Forwards a tap on PrivacyShowDialog's disagree button to the dialog listener's onCancel, ignored
 * when no listener is set.
 */
package com.peltelin.driver.ui;

import android.view.View;

class DisagreeClickListener implements View.OnClickListener {
    final PrivacyShowDialog dialog;

    DisagreeClickListener(PrivacyShowDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
    }
}
