/*
 * Forwards a tap on PrivacyShowDialog's agree button to the dialog listener's onConfirm, ignored
 * when no listener is set.
 */
package com.peltelin.driver.ui;

import android.view.View;

class AgreeClickListener implements View.OnClickListener {
    final PrivacyShowDialog dialog;

    AgreeClickListener(PrivacyShowDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
        }
    }
}
