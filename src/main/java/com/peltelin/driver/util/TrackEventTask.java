/*
 * Builds the parameter map for one tracking event and hands it to OmegaTracker under a fixed event
 * id when run. The fields are set once in the constructor and only read in run, so the task can be
 * built on one thread and run on another.
 */
package com.peltelin.driver.util;

import com.didi.sdk.business.api.OmegaTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a numbered driver event (its sort, page, and the optional from and page2 fields); posted
 * through TrackingUtils.trackEvent so it runs off the caller's thread. Absent fields are left out.
 */
final class TrackEventTask implements Runnable {
    /**
     * Every event sent here shares the prefix from TrackingUtils.
     */
    static final String EVENT_ID = TrackingUtils.EVENT_PREFIX + "dri_event";

    final int sort;
    final String page;
    final String from;
    final String page2;

    TrackEventTask(int sort, String page, String from, String page2) {
        this.sort = sort;
        this.page = page;
        this.from = from;
        this.page2 = page2;
    }

    @Override
    public void run() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("sort", this.sort);
        // Null fields are left out of the map rather than sent as null, while sort, being
        // primitive, is always present. For example, sort=3 with only page "home" sends {sort=3,
        // page=home}.
        if (this.page != null) {
            hashMap.put("page", this.page);
        }
        if (this.from != null) {
            hashMap.put("from", this.from);
        }
        if (this.page2 != null) {
            hashMap.put("page2", this.page2);
        }
        OmegaTracker.getInstance().trackEvent(EVENT_ID, hashMap);
    }
}
