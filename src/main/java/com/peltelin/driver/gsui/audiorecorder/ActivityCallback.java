/*
 * Relays activity visibility from the monitor to the owner's record controller: resume rechecks
 * the current order together with the owner's state, while pause rechecks only the order.
 */
package com.peltelin.driver.gsui.audiorecorder;

import android.app.Activity;

import com.peltelin.driver.gsui.audiorecorder.module.ActivityStateMonitor;

class ActivityCallback implements ActivityStateMonitor.Callback {
    final RecorderManager owner;

    ActivityCallback(RecorderManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResume(Activity activity) {
        owner.recordController.update(null, owner.getState());
    }

    @Override
    public void onPause(Activity activity) {
        owner.recordController.update(null);
    }
}
