/*
 * Handles the outcome of LoginManager.validateIdCard for ValidateIdCardActivity: both paths hide
 * the loading dialog the activity showed, success broadcasts a true result, and failure clears the
 * input and shows the returned message as a toast.
 */
package com.peltelin.driver.login.view;

import com.didi.sdk.business.api.DialogHelper;
import com.peltelin.driver.util.ToastUtil;

class ValidateResultCallback implements com.peltelin.driver.login.LoginManager.ValidateIdCardCallback {

    final ValidateIdCardActivity activity;
    final boolean isForLogin;

    ValidateResultCallback(ValidateIdCardActivity activity, boolean isForLogin) {
        this.activity = activity;
        this.isForLogin = isForLogin;
    }

    @Override
    public void onSuccess() {
        DialogHelper.getInstance().hideLoading();
        activity.broadcastLoginResult(true);
        // When validating for login the screen stays open after the broadcast; otherwise it
        // closes.
        if (!isForLogin) {
            activity.finish();
        }
    }

    @Override
    public void onFailure(int errorNo, String errorMsg) {
        activity.idNumberInput.setText("");
        DialogHelper.getInstance().hideLoading();
        ToastUtil.show(errorMsg);
    }
}
