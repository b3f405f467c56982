/*
 * Tracks registered pages in a synchronized weak-key map used as a set: the value is always TRUE,
 * and only whether a key is present matters. The popup and force-play checks read it. A popup
 * needs a live page that is not registered, while force play needs only a non-null page.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The pages that take DMC pushes themselves. A registered page keeps its own status up to date,
 * so the shared refresh leaves it alone.
 */
public final class DmcDiPushListener {

    private static final DmcDiPushListener INSTANCE = new DmcDiPushListener();

    /** Weak keys, so a destroyed page drops out by itself. */
    private final Map<Activity, Boolean> registered = Collections.synchronizedMap(new WeakHashMap<Activity, Boolean>());

    private DmcDiPushListener() {
    }

    public static DmcDiPushListener getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        if (activity != null) {
            registered.put(activity, Boolean.TRUE);
        }
    }

    public void unregister(Activity activity) {
        if (activity != null) {
            registered.remove(activity);
        }
    }

    public boolean isRegistered(Activity activity) {
        return activity != null && registered.containsKey(activity);
    }

    /**
     * A popup may show over a page that is still alive and does not take DMC pushes itself (such
     * a page shows what it is pushed in its own way).
     */
    public boolean canShowPopup(Activity activity) {
        // Finishing or destroyed pages are refused, so a popup never goes onto a page on its way
        // out; a registered live page gives false, and an unregistered live page gives true.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed() && !isRegistered(activity);
    }

    /** A force-play order goes through on any page. */
    public boolean isForcePlayAllowed(Activity activity) {
        return activity != null;
    }
}
