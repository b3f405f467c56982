/*
 * One-shot receiver for the ID-card validation result. It unregisters itself on the first
 * broadcast, then reports success or failure to the handler's callback according to the intent's
 * result flag.
 */
package com.peltelin.driver.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.login.view.ValidateIdCardActivity;

class DriverLoginHelper$2$1 extends BroadcastReceiver {
    final ValidateIdCardHandler outer;

    DriverLoginHelper$2$1(ValidateIdCardHandler _this) {
        super();
        this.outer = _this;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregistering first keeps any later broadcast from firing the callback again.
        ValidateIdCardActivity.unregisterResultReceiver(this);
        if (ValidateIdCardActivity.getLoginResultFlag(intent)) {
            this.outer.callback.onSuccess();
        } else {
            // A failure carries result code 0 and a null message.
            this.outer.callback.onFailure(0, null);
        }
    }
}
