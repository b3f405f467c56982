/*
 * One-shot layout listener for a ViewHost: the first layout pass after its contentView is set
 * unregisters the listener and calls onLayoutReady.
 */
package com.peltelin.driver.sdk.mvp;

import android.view.ViewTreeObserver;

class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ViewHost owner;

    ViewLayoutListener(ViewHost owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        if (owner.contentView == null) {
            return;
        }
        owner.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        owner.onLayoutReady();
    }
}
