/*
 * Handles the retry dialog's next button: it sends a click event, then moves the presenter to the
 * phone-number input state, reached through the runnable's result handler.
 */
package com.didi.unifylogin.base.presenter;

import android.view.View;

import com.didi.unifylogin.utils.LoginEvent;
import com.didi.unifylogin.utils.LoginState;

class NextClickListener implements View.OnClickListener {
    final LoginFailRunnable resultRunnable;

    NextClickListener(LoginFailRunnable resultRunnable) {
        this.resultRunnable = resultRunnable;
    }

    @Override
    public void onClick(View v) {
        new LoginEvent("pub_passport_app_login_other_next_ck").send();
        resultRunnable.resultHandler.presenter.switchState(LoginState.STATE_INPUT_PHONE);
    }
}
