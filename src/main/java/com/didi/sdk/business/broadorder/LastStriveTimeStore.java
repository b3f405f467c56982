/*
 * Keeps the time of the last successful strive both in memory and in the BroadOrderConfig
 * preferences, and loads it lazily on the first read.
 */
package com.didi.sdk.business.broadorder;

import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.Storage;

class LastStriveTimeStore {

    private static final String KEY_LAST_STRIVE_SUCCESS_TIME = "last_strive_order_success_time";

    private final Storage.Preferences config = KVStorageService.getInstance().getPreferences("BroadOrderConfig");

    /**
     * -1 means not yet loaded; getSuccessTime then reads storage, which yields 0 when nothing was
     * ever recorded.
     */
    private long successTime = -1;

    void recordSuccessTime() {
        successTime = System.currentTimeMillis();
        config.put(KEY_LAST_STRIVE_SUCCESS_TIME, successTime);
    }

    long getSuccessTime() {
        if (successTime < 0) {
            successTime = config.get(KEY_LAST_STRIVE_SUCCESS_TIME, 0L);
        }
        return successTime;
    }
}
