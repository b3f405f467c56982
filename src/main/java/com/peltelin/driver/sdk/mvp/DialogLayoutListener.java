/*
 * One-shot layout listener: the first layout pass seen while the dialog's root view exists
 * unregisters it and calls onViewLaidOut.
 */
package com.peltelin.driver.sdk.mvp;

import android.view.ViewTreeObserver;

class DialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MvpDialogFragment fragment;

    DialogLayoutListener(MvpDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Stays registered while rootView is null.
        if (this.fragment.rootView == null) {
            return;
        }
        this.fragment.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.fragment.onViewLaidOut();
    }
}
