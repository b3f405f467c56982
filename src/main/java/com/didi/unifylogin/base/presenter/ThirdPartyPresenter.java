/*
 * Presenter whose execute starts a login through the base presenter's doLogin, using the scene the
 * view reports.
 */
package com.didi.unifylogin.base.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.view.contract.LoginView;

public class ThirdPartyPresenter<V extends LoginView> extends BaseLoginPresenter<V> implements LoginAction {
    public ThirdPartyPresenter(@NonNull V view, @NonNull Context ctx) {
        super(view, ctx);
    }

    @Override
    public void execute() {
        doLogin(view.getScene());
    }

}
