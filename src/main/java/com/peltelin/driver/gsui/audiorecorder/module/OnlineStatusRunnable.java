/*
 * Refreshes the car status and, only when the car is active, passes the host's error value to the
 * recorder dispatcher with code 1 if this runnable was built as online and 0 otherwise.
 */
package com.peltelin.driver.gsui.audiorecorder.module;

import com.peltelin.driver.gsui.audiorecorder.RecorderManager;
import com.peltelin.driver.homepage.manager.CarStatusManager;

class OnlineStatusRunnable implements Runnable {
    final OnlineStatusHost owner;
    final boolean online;

    OnlineStatusRunnable(OnlineStatusHost owner,boolean online) {
        this.owner = owner;
        this.online = online;
    }

    @Override
    public void run() {
        CarStatusManager.getInstance().refreshStatus();
        // The check reads the status just refreshed above, so an inactive car sends nothing at
        // all.
        if (CarStatusManager.getInstance().isActive()) {
            if (online) {
                RecorderManager.getInstance().getDispatcher().notifyError(null, 1, owner.error);
            } else {
                RecorderManager.getInstance().getDispatcher().notifyError(null, 0, owner.error);
            }
        }
    }
}
