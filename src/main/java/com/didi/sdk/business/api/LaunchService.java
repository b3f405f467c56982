/*
 * Bumps a launch counter and stamps the time in the "launch" store through KVStorageService. The
 * launched flag together with synchronized keeps repeated or concurrent calls to init within one
 * process from counting twice.
 */
package com.didi.sdk.business.api;

import android.app.Application;

/**
 * Records each launch of the app in the "launch" store: how many launches there were and when the
 * last one happened.
 */
public final class LaunchService {

    static final String STORE = "launch";
    static final String KEY_COUNT = "launch_count";
    static final String KEY_LAST_TIME = "last_launch_time";

    private static final LaunchService INSTANCE = new LaunchService();

    private boolean launched;

    private LaunchService() {
    }

    public static LaunchService getInstance() {
        return INSTANCE;
    }

    /** Counts this launch; later calls in the same process do nothing. */
    public synchronized void init(Application app) {
        // A null app returns without setting launched, so a later call with a real app still
        // counts the launch.
        if (launched || app == null) {
            return;
        }
        launched = true;
        KVStorageServiceProvider.Storage store = KVStorageService.getInstance().getStorage(STORE);
        // A first launch reads the default 0 and stores 1, and the next process reads 1 and stores
        // 2.
        int count = store.getInt(KEY_COUNT, 0) + 1;
        store.putInt(KEY_COUNT, count);
        // The time is wall-clock milliseconds since the epoch, so a change to the device clock
        // shifts it.
        store.putLong(KEY_LAST_TIME, System.currentTimeMillis());
        ApiLogger.getInstance().info("LaunchService", "launch #" + count);
    }
}
