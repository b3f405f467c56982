/*
 * Provides intercept dialogs to the dialog service: both entry points hand the dialog info to a
 * fresh InterceptDialogCreator.
 */
package com.didi.sdk.business.orderselector.view.widgets.dialog;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.view.dialog.fiveoiwejuas.InterceptDialogCreator;
import com.didi.sdk.business.view.dialog.fiveoiwejuas.InterceptDialogFragment;

public class DialogProvider implements DialogServiceProvider.DialogCreator {
    public DialogProvider() {
    }

    @Override
    public DialogFragment createDialog(@NonNull DialogServiceProvider.DialogInfo dialogInfo) {
        // Returns the same fragment that buildDialog produces, seen only as a DialogFragment.
        return buildDialog(dialogInfo);
    }

    /**
     * The cast relies on InterceptDialogCreator yielding an InterceptDialogFragment; any other
     * DialogFragment would throw ClassCastException.
     */
    public InterceptDialogFragment buildDialog(@NonNull DialogServiceProvider.DialogInfo dialogInfo) {
        // The intercept dialog's own creator builds it.
        return (InterceptDialogFragment) new InterceptDialogCreator().createDialog(dialogInfo);
    }

}
