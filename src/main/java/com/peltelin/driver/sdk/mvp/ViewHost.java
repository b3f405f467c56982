/*
 * Stores a view's root and registers a ViewLayoutListener on the root's tree observer so that
 * onLayoutReady can run after layout. A null view only sets the stored root to null.
 */
package com.peltelin.driver.sdk.mvp;

import android.view.View;

/**
 * A view of the MVP pattern that holds its content view and hears once, in onLayoutReady, when
 * that view has been laid out.
 */
public abstract class ViewHost implements MvpView {

    protected View contentView;

    /** Keeps the content view and waits for its first layout. */
    protected void setContentView(View view) {
        this.contentView = view;
        if (view != null) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener(this));
        }
    }

    /** Called once after the content view's first layout. */
    protected void onLayoutReady() {
    }
}
