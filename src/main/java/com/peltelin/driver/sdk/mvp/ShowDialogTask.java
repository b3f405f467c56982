package com.peltelin.driver.sdk.mvp;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.fivekmxqh;

/**
 * Posted task that adds the dialog under its tag unless the manager's fivedtiunov check is true.
 */
class ShowDialogTask implements Runnable {
    final MvpDialogFragment dialog;
    final FragmentManager manager;

    ShowDialogTask(MvpDialogFragment dialog, FragmentManager manager) {
        this.dialog = dialog;
        this.manager = manager;
    }

    @Override
    public void run() {
        DialogFragment dismiss;
        if (!this.manager.fivedtiunov()) {
            Fragment f = this.manager.findFragmentByTag(this.dialog.tag);
            // When this same instance is already registered under the tag, nothing is added, so a
            // repeated show does not duplicate it.
            if (f != this.dialog) {
                // Another DialogFragment holding the tag is dismissed first, so one dialog per tag
                // stays shown.
                if ((f instanceof DialogFragment) && (dismiss = (DialogFragment) f) != null) {
                    dismiss.dismissAllowingStateLoss();
                }
                fivekmxqh transaction = this.manager.beginTransaction();
                MvpDialogFragment dialogFragment = this.dialog;
                transaction.add((Fragment) dialogFragment, dialogFragment.tag);
                transaction.fiveyqjyxptvl();
            }
        }
    }
}
