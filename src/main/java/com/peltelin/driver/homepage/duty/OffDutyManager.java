/*
 * Turns the web page's start-off request into an online state change through OnlineStateManager,
 * using the record config that manager already holds, and passes the outcome to every registered
 * listener. The manager is a single instance built eagerly. Listeners live in a copy-on-write
 * list, so a listener may be added or removed while a result is being delivered. reset only
 * reports an ended start-off and changes no state.
 */
package com.peltelin.driver.homepage.duty;

import com.didi.sdk.business.api.OnlineStateManager;
import com.peltelin.driver.homepage.manager.CarStatusManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The web page's 出车 (driverOut, start off): the driver goes on duty through the same path as the
 * home control panel's start-off button, and the listeners hear whether the server took it.
 */
public final class OffDutyManager {

    private static final OffDutyManager INSTANCE = new OffDutyManager();

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static OffDutyManager getInstance() {
        return INSTANCE;
    }

    /** Whether the driver is out on duty (出车 done), as the car status keeps it. */
    public boolean isOffDuty() {
        // Reads the in-memory flag that CarStatusManager keeps; it does not ask the server.
        return CarStatusManager.getInstance().isOnline();
    }

    public void addListener(Listener listener) {
        // There is no duplicate or null check, so a listener added twice hears every result twice.
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** 出车 with the record config the driver has; the listeners hear onStartOff with the result. */
    public void startOff() {
        OnlineStateManager manager = OnlineStateManager.getInstance();
        manager.changeOnlineState(manager.getRecordConfig(), new CarStatusManager.OnlineStatusCallback() {
            @Override
            public void onStatusChangeSuccess(boolean succeeded) {
                for (Listener listener : listeners) {
                    listener.onStartOff(true);
                }
            }

            @Override
            public void onStatusChangeFailed(boolean succeeded) {
                for (Listener listener : listeners) {
                    listener.onStartOff(false);
                }
            }
        });
    }

    /** The start-off the page began is over without it (its face check failed): listeners hear onEndOff. */
    public void reset() {
        for (Listener listener : listeners) {
            listener.onEndOff(true);
        }
    }

    public interface Listener {
        void onStartOff(boolean isStart);

        void onEndOff(boolean isEnd);
    }
}
