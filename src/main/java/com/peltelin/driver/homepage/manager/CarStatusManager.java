// PROVISIONAL: owned by home
package com.peltelin.driver.homepage.manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The driver's online state, as StatusBroadcaster reads it. */
public final class CarStatusManager {

    private static final CarStatusManager INSTANCE = new CarStatusManager();

    private final List<CarStatusListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean online;

    public static CarStatusManager getInstance() {
        return INSTANCE;
    }

    public boolean isOnline() {
        return online;
    }

    public void addCarStatusListener(CarStatusListener listener) {
        listeners.add(listener);
    }

    /** Hears the driver's online changes. */
    public interface CarStatusListener {
        void onUserStateChanged(boolean state);

        void onCarStatusChanged(boolean currentCarStatus);
    }
}
