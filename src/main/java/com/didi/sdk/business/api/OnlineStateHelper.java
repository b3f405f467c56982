/*
 * Keeps a list of Runnables and runs them all when onRunningOrderAbsent is called. The
 * copy-on-write list lets a listener add or remove listeners during that loop without a
 * ConcurrentModificationException.
 */
package com.didi.sdk.business.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the parts that follow the driver's state that the running-order check found no order, so
 * that a state of serving left from before is looked at again.
 */
public final class OnlineStateHelper {

    private static final OnlineStateHelper INSTANCE = new OnlineStateHelper();

    private final List<Runnable> absentListeners = new CopyOnWriteArrayList<>();

    public static OnlineStateHelper getInstance() {
        return INSTANCE;
    }

    public void addRunningOrderAbsentListener(Runnable listener) {
        // Duplicates are ignored, so a listener added twice still runs once per notice.
        if (listener != null && !absentListeners.contains(listener)) {
            absentListeners.add(listener);
        }
    }

    public void removeRunningOrderAbsentListener(Runnable listener) {
        absentListeners.remove(listener);
    }

    /** The server has no running order for the driver. */
    public void onRunningOrderAbsent() {
        // Listeners run on the caller's thread in the order they were added, and one that throws
        // stops those after it.
        for (Runnable listener : absentListeners) {
            listener.run();
        }
    }
}
