/*
 * Forwards lifecycle calls to the presenter held by the base delegate, and routes the delegate's
 * bind step to the subclass's bindView.
 */
package com.peltelin.driver.sdk.mvp;

import android.os.Bundle;

/**
 * A part of a page (a bar, a card) with its own view and presenter: the page builds it with
 * {@link #init}, which adds the view to the given parent, and hands it its lifecycle.
 */
public abstract class BaseComponent extends AbstractMvpDelegate<MvpView, IPresenter> {

    protected abstract void bindView(MvpView view, IPresenter presenter);

    /**
     * Final, so subclasses must implement bindView and cannot override bind.
     */
    @Override
    protected final void bind(MvpView view, IPresenter presenter) {
        bindView(view, presenter);
    }

    public void onCreate(Bundle arguments) {
        // A component without a presenter still gets lifecycle calls but does nothing with them.
        if (getPresenter() != null) {
            getPresenter().onCreate(arguments);
        }
    }

    public void onResume() {
        if (getPresenter() != null) {
            getPresenter().onResume();
        }
    }

    public void onPause() {
        if (getPresenter() != null) {
            getPresenter().onPause();
        }
    }

    public void onDestroy() {
        if (getPresenter() != null) {
            getPresenter().onDestroy();
        }
    }
}
