/*
 * Keeps the CPU running with the screen off by holding at most one partial wake lock.
 * startKeepAlive acquires the lock once. stopKeepAlive releases it and drops the reference. The
 * field is not synchronized.
 */
package com.peltelin.sdk.push.tencent.control;

import android.content.Context;
import android.os.PowerManager;

import com.didi.sdk.business.api.ApiLogger;

/**
 * Keeps the push connection alive while the phone sleeps: a partial wake lock, held from a
 * non-daemon start until the service stops.
 */
class ConnController {

    private PowerManager.WakeLock wakeLock;

    void startKeepAlive(Context context) {
        // Wake locks are reference-counted by default, and each acquire would need its own
        // release. Returning while the lock is held keeps repeated starts from stacking
        // acquisitions.
        if (wakeLock != null && wakeLock.isHeld()) {
            return;
        }
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (power == null) {
            return;
        }
        wakeLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "driver:push_keep_alive");
        wakeLock.acquire();
        ApiLogger.getInstance().info("ConnController: keep-alive on");
    }

    void stopKeepAlive(Context context) {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            ApiLogger.getInstance().info("ConnController: keep-alive off");
        }
        // The reference is cleared even when the lock was no longer held, so the next start
        // creates a fresh lock.
        wakeLock = null;
    }
}
