/*
 * Builds a view and presenter pair: init creates the view, then the presenter, lets the subclass
 * wire them, then attaches the view. Both getters return null until init runs.
 */
package com.peltelin.driver.sdk.mvp;

import android.content.Context;
import android.view.ViewGroup;

public abstract class AbstractMvpDelegate<V extends MvpView, P extends IPresenter> implements MvpDelegate {
    private P presenter;
    private V view;

    protected abstract void bind(V view, P presenter);

    protected abstract P createPresenter(Context context, String dispatchId);

    protected abstract V createView(Context context, ViewGroup parent, String dispatchId);

    @Override
    public void init(Context context, ViewGroup parent, String dispatchId) {
        this.view = createView(context, parent, dispatchId);
        this.presenter = createPresenter(context, dispatchId);
        bind(this.view, this.presenter);
        // Either factory may return null; bind still receives it, but attaching is then skipped.
        if (this.presenter != null && this.view != null) {
            this.presenter.attachView(this.view);
        }
    }

    @Override
    public V getView() {
        return this.view;
    }

    @Override
    public P getPresenter() {
        return this.presenter;
    }
}
