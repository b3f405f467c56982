// Stand-in for the closed sign-in SDK's cancel button of the auth-failure dialog: the dialog closes
// by itself, the stand-in only logs.
package com.didi.unifylogin.base.presenter;

import android.view.View;

import com.didi.unifylogin.utils.LoginLogger;

class CancelClickListener implements View.OnClickListener {
    final LoginFailRunnable resultRunnable;

    CancelClickListener(LoginFailRunnable resultRunnable) {
        this.resultRunnable = resultRunnable;
    }

    @Override
    public void onClick(View v) {
        LoginLogger.log("auth-failure dialog cancelled");
    }
}
