/*
 * Reports a failed third-party token login. It first shows a failure toast, records the failure
 * and logs, then picks one of three outcomes. A one-key third-party bind login with an authorized
 * token falls back to the phone-binding state. An authorized login that may retry, after enough
 * attempts, gets a dialog offering another way in. Anything else just shows the token error.
 */
package com.didi.unifylogin.base.presenter;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.tracker.LoginTracker;
import com.didi.unifylogin.utils.LoginEvent;
import com.didi.unifylogin.utils.LoginLogger;
import com.didi.unifylogin.utils.LoginState;

class LoginFailRunnable implements Runnable {
    final BaseLoginPresenter.ResultHandler resultHandler;

    LoginFailRunnable(BaseLoginPresenter.ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void run() {
        resultHandler.presenter.view.showToast(resultHandler.presenter.context.getString(R.string.login_unify_login_fail));
        LoginTracker.recordFailure();
        LoginLogger.log(resultHandler.presenter.tag + "getThirdPartyToken() onFailure :"
                + resultHandler.presenter.params.getScene().getName() +
                "  " + resultHandler.info.isAuthorized());
        // This scene check runs first, so an authorized bind login never reaches the retry dialog.
        if (resultHandler.presenter.params != null && resultHandler.presenter.params.getScene() == LoginScene.SCENE_THIRD_ONE_BIND_LOGIN
                && resultHandler.info.isAuthorized()) {
            resultHandler.presenter.view.showErrorRes(R.string.login_unify_onekey_get_token_error);
            new LoginEvent("pub_authorized_login_oauth_fail_sw").send();
            resultHandler.presenter.switchState(LoginState.STATE_BIND_THIRD_PHONE);
            return;
        }
        // All four conditions must hold; a retry count of 2 or less falls through to the plain
        // error text.
        if (resultHandler.info.isAuthorized() && LoginTracker.canRetry() && LoginTracker.getRetryCount() > 2 && LoginApi.isRetryEnabled()) {
            // token_from is 2 only when the login type is exactly "oneKeyCL", otherwise 1.
            new LoginEvent("pub_passport_app_login_other_sw").put("token_from",
                    "oneKeyCL".equals(resultHandler.info.getLoginType()) ? 2 : 1).send();
            // Both listeners receive this runnable, through which they can reach the presenter.
            resultHandler.presenter.view.showAuthFailDialog(
                    resultHandler.presenter.context.getString(R.string.login_unify_login_authorize_failed),
                    resultHandler.presenter.context.getString(R.string.login_unify_login_with_other_way),
                    resultHandler.presenter.context.getString(R.string.login_unify_third_hint),
                    resultHandler.presenter.context.getString(R.string.login_unify_third_party_cancel_btn),
                    new NextClickListener(this),
                    new CancelClickListener(this)
            );
        } else {
            resultHandler.presenter.view.showErrorRes(R.string.login_unify_onekey_get_token_error);
            return;
        }
    }
}
