/*
 * Reacts to any matching broadcast by calling `refresh()` on its `ServerConfig`, which restarts
 * config polling.
 */
package com.peltelin.driver.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ServerConfig$3 extends BroadcastReceiver {
    final ServerConfig config;

    ServerConfig$3(ServerConfig serverConfig) {
        this.config = serverConfig;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.config.refresh();
    }
}
