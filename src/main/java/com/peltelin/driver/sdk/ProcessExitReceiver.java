/*
 * Relays a package-scoped process-exit broadcast into LifecycleDispatcher as an onProcessExit
 * call.
 */
package com.peltelin.driver.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.ApplicationHost;

public final class ProcessExitReceiver extends BroadcastReceiver {
    private static final String ACTION_PROCESS_EXIT = "com.peltelin.driver.sdk.intent.action.PROCESS_EXIT";

    public static void sendProcessExit(Context context) {
        // setPackage limits delivery to receivers in this app's own package.
        context.sendBroadcast(new Intent(ACTION_PROCESS_EXIT).setPackage(context.getPackageName()));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The application context must implement ApplicationHost, or the cast throws. Passing it
        // as the single argument meets dispatch's minimum of one.
        LifecycleDispatcher.getInstance().dispatch("onProcessExit", (ApplicationHost) context.getApplicationContext());
    }
}
