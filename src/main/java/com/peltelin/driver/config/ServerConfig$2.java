/*
 * Receiver that restarts the config poller thread on a broadcast unless one is still running.
 */
package com.peltelin.driver.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On broadcast, starts a new polling thread only when none exists or the previous one has
 * finished, so a live poll is never duplicated.
 */
class ServerConfig$2 extends BroadcastReceiver {
    final ServerConfig config;

    ServerConfig$2(ServerConfig serverConfig) {
        this.config = serverConfig;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A finished Thread cannot be started again, so a fresh PollingThread, bound to this
        // config, replaces a dead one; while one is alive, the broadcast changes nothing.
        if (this.config.pollingThread == null || !this.config.pollingThread.isAlive()) {
            this.config.pollingThread = this.config.new PollingThread();
            this.config.pollingThread.start();
        }
    }
}
