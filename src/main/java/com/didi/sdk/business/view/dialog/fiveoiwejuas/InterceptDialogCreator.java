/*
 * Builds dialogs for the dialog service by passing the info straight to InterceptDialogFragment's
 * factory and returning its result.
 */
package com.didi.sdk.business.view.dialog.fiveoiwejuas;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.DialogServiceProvider;

public class InterceptDialogCreator implements DialogServiceProvider.DialogCreator {
    @Override
    public DialogFragment createDialog(@NonNull DialogServiceProvider.DialogInfo info) {
        return InterceptDialogFragment.newInstance(info);
    }
}
