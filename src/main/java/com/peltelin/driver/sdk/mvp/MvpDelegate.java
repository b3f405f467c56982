/*
 * Contract that creates a view and presenter on init and exposes both afterwards.
 */
package com.peltelin.driver.sdk.mvp;

import android.content.Context;
import android.view.ViewGroup;

public interface MvpDelegate<V extends MvpView, P extends IPresenter> {
    V getView();

    void init(Context context, ViewGroup parent, String dispatchId);

    P getPresenter();
}
