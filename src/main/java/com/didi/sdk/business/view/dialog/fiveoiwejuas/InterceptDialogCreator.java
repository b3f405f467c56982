package com.didi.sdk.business.view.dialog.fiveoiwejuas;

import androidx.annotation.NonNull;
import androidx.fragment.app.fivehtaxer;

import com.didi.sdk.business.api.DialogServiceProvider;

public class InterceptDialogCreator implements DialogServiceProvider.DialogCreator {
    @Override
    public fivehtaxer createDialog(@NonNull DialogServiceProvider.DialogInfo info) {
        // Builds a new fragment from the given info on every call.
        return InterceptDialogFragment.create(info);
    }
}
