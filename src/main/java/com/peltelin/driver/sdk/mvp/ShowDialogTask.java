/*
 * Performs a deferred show for MvpDialogFragment, putting the dialog under its tag in place of
 * whichever fragment held that tag.
 */
package com.peltelin.driver.sdk.mvp;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Posted task that adds the dialog under its tag unless the manager's state is saved.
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
        if (!this.manager.isStateSaved()) {
            Fragment f = this.manager.findFragmentByTag(this.dialog.tag);
            // If this dialog already holds the tag, nothing is done, so repeated shows do not add
            // it twice.
            if (f != this.dialog) {
                // Another dialog under the same tag is dismissed first; a fragment that is not a
                // dialog is left in place.
                if ((f instanceof DialogFragment) && (dismiss = (DialogFragment) f) != null) {
                    dismiss.dismissAllowingStateLoss();
                }
                FragmentTransaction transaction = this.manager.beginTransaction();
                MvpDialogFragment dialogFragment = this.dialog;
                transaction.add((Fragment) dialogFragment, dialogFragment.tag);
                transaction.commitAllowingStateLoss();
            }
        }
    }
}
