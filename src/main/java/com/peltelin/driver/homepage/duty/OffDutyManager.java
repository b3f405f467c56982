package com.peltelin.driver.homepage.duty;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Off-duty state of the driver, with listeners told when it starts or ends. */
public final class OffDutyManager {

    private static final OffDutyManager INSTANCE = new OffDutyManager();

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private volatile boolean offDuty;

    public static OffDutyManager getInstance() {
        return INSTANCE;
    }

    public boolean isOffDuty() {
        return offDuty;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Goes off duty and tells the listeners. */
    public void startOff() {
        offDuty = true;
        for (Listener listener : listeners) {
            listener.onStartOff(true);
        }
    }

    /** Back on duty. */
    public void reset() {
        offDuty = false;
        for (Listener listener : listeners) {
            listener.onEndOff(true);
        }
    }

    public interface Listener {
        void onStartOff(boolean isStart);

        void onEndOff(boolean isEnd);
    }
}
