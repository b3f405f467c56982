/*
 * A singleton facade that forwards online-state calls to three holders. The on-duty flag is read
 * from the car status manager. The record config, going offline and the listener list go to the
 * online state manager, and the recording flag comes from the record service. It keeps no state of
 * its own, so every answer is whatever those holders report at the moment of the call.
 */
package com.didi.sdk.business.api;

import com.peltelin.driver.homepage.manager.CarStatusManager;

/**
 * The driver's online state for the business modules: on or off duty as the car status keeps it,
 * the record config, the trip recording, and the listeners of going on and off duty.
 */
public final class OnlineStateService {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final OnlineStateService INSTANCE = new OnlineStateService();

    public static OnlineStateService getInstance() {
        return INSTANCE;
    }

    /** The record config is kept by {@link OnlineStateManager}. */
    public void updateConfig(OnlineStateServiceProvider.RecordConfig config) {
        OnlineStateManager.getInstance().applyRecordConfig(config);
    }

    /** The driver is on duty. */
    public boolean isOnline() {
        return CarStatusManager.getInstance().isOnline();
    }

    /** Takes the driver off duty; the param says why. */
    public void goOffline(OnlineStateServiceProvider.OfflineParam param) {
        // A null param is logged as event -1 instead of being dereferenced, and the offline call
        // on the next line runs either way without the param.
        ApiLogger.getInstance().info("OnlineStateService goOffline, event " + (param == null ? -1 : param.eventType));
        OnlineStateManager.getInstance().goOffline();
    }

    /** Whether the trip recorder is recording now. */
    public boolean isRecording() {
        return RecordService.getInstance().isRecording();
    }

    /** Told onStartOff when the driver goes on duty and onEndOff when he goes off. */
    public void registerListener(OnlineStateServiceProvider.OnlineStateListener listener) {
        OnlineStateManager.getInstance().registerListener(listener);
    }

    public void unregisterListener(OnlineStateServiceProvider.OnlineStateListener listener) {
        OnlineStateManager.getInstance().unregisterListener(listener);
    }
}
