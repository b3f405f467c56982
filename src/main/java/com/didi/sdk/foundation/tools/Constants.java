// PROVISIONAL: owned by svcb
package com.didi.sdk.foundation.tools;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ContextProviderService;

/**
 * The app's local broadcasts.
 */
public final class Constants {

    public static void registerReceiver(BroadcastReceiver receiver, String action) {
        LocalBroadcastManager.getInstance(ContextProviderService.getInstance().getAppContext())
                .registerReceiver(receiver, new IntentFilter(action));
    }

    public static void sendBroadcast(String action) {
        LocalBroadcastManager.getInstance(ContextProviderService.getInstance().getAppContext())
                .sendBroadcast(new Intent(action));
    }
}
