package com.peltelin.driver.sdk;

import com.peltelin.driver.sdk.widget.dialog.DialogCallback;

class RetainDialogCallback implements DialogCallback {
    final PrivacyAcceptCallback callback;

    RetainDialogCallback(PrivacyAcceptCallback privacyAcceptCallback) {
        this.callback = privacyAcceptCallback;
    }

    /**
     * Returns to the privacy dialog. It is null only if the retain dialog exists without it.
     */
    @Override
    public void onPositive() {
        this.callback.activity.dialog.dismissIfShowing();
        if (this.callback.activity.privacyDialog != null) {
            this.callback.activity.privacyDialog.show();
        }
    }

    /**
     * Declining a second time ends the process.
     */
    @Override
    public void onNegative() {
        this.callback.activity.onPrivacyDeclined();
    }
}
