/*
 * Adds the page's fragment and a fixed argument bundle to a presenter. Each onPage method runs the
 * matching protected hook, so the page never calls those hooks directly.
 */
package com.peltelin.driver.sdk.mvp;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Presenter of a whole page (fragment or dialog): the page calls its onPage* methods, which run
 * the presenter's lifecycle hooks, the page's arguments going to onCreate.
 */
public abstract class PresenterGroup<V extends MvpView> extends IPresenter<V> {

    /**
     * Fixed at construction; onPageCreate hands this same bundle to onCreate every time it runs.
     */
    protected final Bundle mArguments;
    protected Fragment mFragment;

    public PresenterGroup(Context context, Bundle arguments) {
        super(context);
        this.mArguments = arguments;
    }

    public void setFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    public void onPageCreate() {
        onCreate(mArguments);
    }

    public void onPageStart() {
        onStart();
    }

    public void onPageResume() {
        onResume();
    }

    public void onPagePause() {
        onPause();
    }

    public void onPageStop() {
        onStop();
    }

    public void onPageDestroy() {
        onDestroy();
    }
}
