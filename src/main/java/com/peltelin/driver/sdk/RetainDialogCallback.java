/*
 * Retain dialog buttons: confirm closes it and reshows the privacy dialog, while cancel ends the
 * app through onPrivacyDeclined.
 */
package com.peltelin.driver.sdk;

import com.peltelin.driver.sdk.widget.dialog.DialogListener;

class RetainDialogCallback implements DialogListener {
    final PrivacyAcceptCallback callback;

    RetainDialogCallback(PrivacyAcceptCallback privacyAcceptCallback) {
        this.callback = privacyAcceptCallback;
    }

    @Override
    public void onConfirm() {
        this.callback.activity.dialog.dismissIfShowing();
        // privacyDialog is null when onCreate skipped the dialog path, and then nothing is
        // reshown.
        if (this.callback.activity.privacyDialog != null) {
            this.callback.activity.privacyDialog.show();
        }
    }

    @Override
    public void onCancel() {
        this.callback.activity.onPrivacyDeclined();
    }
}
