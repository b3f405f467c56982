/*
 * One-shot receiver for the ID-card validation result. On the first broadcast it unregisters
 * itself through ValidateIdCardActivity. Only when the intent's login result flag is true does it
 * tell ControlPanelComponent that the card was validated.
 */
package com.peltelin.driver.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.presenter.ControlPanelComponent;
import com.peltelin.driver.login.view.ValidateIdCardActivity;

class LoginServiceProviderImpl$1 extends BroadcastReceiver {
    final LoginServiceProviderImpl provider;

    LoginServiceProviderImpl$1(LoginServiceProviderImpl loginServiceProviderImpl) {
        this.provider = loginServiceProviderImpl;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregistering comes before the check, so this instance receives no later broadcasts
        // whether the result is success or failure.
        ValidateIdCardActivity.unregisterResultReceiver(this);
        if (ValidateIdCardActivity.getLoginResultFlag(intent)) {
            ControlPanelComponent.onIdCardValidated();
        }
    }
}
