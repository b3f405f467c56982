/*
 * Process-wide singleton that forwards track calls to one TrackingListener implementation found
 * through the ServiceLoader when the instance is first built.
 */
package com.didi.map.sdk.assistant.fivehtaxer;

/**
 * 将统计事件转发给监听者
 *
 */
public class TrackingManager {
    private TrackingListener listener;

    /**
     * Each loaded implementation overwrites the previous one; if none loads, listener stays null.
     */
    private TrackingManager() {
        Iterable<TrackingListener> lis = com.didichuxing.foundation.instancefactory.ServiceLoader
                .load(TrackingListener.class);
        // 只保留最后一个监听者
        for (TrackingListener lisTmp : lis) {
            listener = lisTmp;
        }
    }

    public static TrackingManager getInstance() {
        return TrackingManager.InstanceHolder.get();
    }

    private static final class InstanceHolder {
        /**
         * Built on the first getInstance call, when InstanceHolder initializes; class
         * initialization makes this thread-safe.
         */
        private static TrackingManager instance = new TrackingManager();

        public static TrackingManager get() {
            return instance;
        }
    }

    public void track(String event, String params) {
        // With no listener, events are dropped silently.
        if (null != listener) {
            listener.track(event, params);
        }
    }
}
