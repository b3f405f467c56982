/*
 * Handles the privacy dialog's buttons for LauncherActivity. Confirm records acceptance through
 * onPrivacyAccepted; cancel swaps the privacy dialog for a retain dialog.
 */
package com.peltelin.driver.sdk;

import com.peltelin.driver.sdk.widget.dialog.DialogListener;
import com.peltelin.driver.ui.PrivacyRetainDialog;

class PrivacyAcceptCallback implements DialogListener {
    final LauncherActivity activity;

    PrivacyAcceptCallback(LauncherActivity launcherActivity) {
        this.activity = launcherActivity;
    }

    @Override
    public void onConfirm() {
        this.activity.onPrivacyAccepted();
    }

    @Override
    public void onCancel() {
        this.activity.privacyDialog.dismissIfShowing();
        // The retain dialog is stored on the activity so RetainDialogCallback, which reaches the
        // activity through this callback, can dismiss it later.
        LauncherActivity launcherActivity = this.activity;
        launcherActivity.dialog = new PrivacyRetainDialog(launcherActivity);
        launcherActivity.dialog.setListener(new RetainDialogCallback(this));
        launcherActivity.dialog.show();
    }
}
