/*
 * Base presenter. It stores a context at construction and receives its view later through
 * attachView. It offers empty lifecycle, activity-result and back-press hooks that the page side
 * calls and subclasses override.
 */
package com.peltelin.driver.sdk.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Presenter of one view: holds the context and the attached view, and gets the page's lifecycle
 * through its hooks, which do nothing unless overridden.
 */
public abstract class IPresenter<V extends MvpView> {

    /** Where a back press came from. */
    public enum BackType {
        BackKey
    }

    public Context mContext;
    /**
     * Null until attachView runs, so a hook that touches the view must not run before the page
     * attaches it.
     */
    protected V mView;

    public IPresenter(Context context) {
        this.mContext = context;
    }

    public void attachView(V view) {
        this.mView = view;
    }

    protected void onCreate(Bundle arguments) {
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** True when the presenter consumed the back press. */
    protected boolean onBackPressed(BackType type) {
        return false;
    }
}
