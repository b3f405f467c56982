/*
 * One-shot receiver for the ID-card validation result. It unregisters itself on first delivery and
 * notifies the control panel state only when the result flag is set; a failed result produces no
 * call.
 */
package com.peltelin.driver.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.state.ControlPanelState;
import com.peltelin.driver.login.view.ValidateIdCardActivity;

class DriverLoginHelper$5 extends BroadcastReceiver {
    final DriverLoginHelper helper;

    DriverLoginHelper$5(DriverLoginHelper _this) {
        super();
        this.helper = _this;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregistering before reading the result means later broadcasts cannot trigger the
        // notification twice.
        ValidateIdCardActivity.unregisterResultReceiver(this);
        if (ValidateIdCardActivity.getLoginResultFlag(intent)) {
            ControlPanelState.onIdCardValidated();
        }
    }
}
