/*
 * Exposes the app's trip recorder as the registry's RecordServiceProvider. Most methods forward to
 * the RecorderManager singleton and look the module up on each call, because it may be null; the
 * logger and observer are created once per provider. The observer keeps its own wrapper for every
 * pause/resume listener, so the same wrapper can later be removed from the module. It only
 * attaches wrappers to the module after start.
 */
package com.peltelin.driver.gsui.audiorecorder.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.audiorecorder.helper.recorder.AudioRecorder;
import com.didi.sdk.business.api.RecordServiceProvider;
import com.didi.sdk.business.api.serving.order.OrderState;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.peltelin.driver.gsui.audiorecorder.RecorderManager;
import com.peltelin.driver.gsui.audiorecorder.module.RecordModule;
import com.peltelin.driver.gsui.audiorecorder.utils.TrackUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The recording service that the registry gives other parts: the app's trip recorder
 * ({@link RecorderManager}) seen through the service's contract.
 */
@ServiceProvider(RecordServiceProvider.class)
public class AudioRecorderProvider implements RecordServiceProvider {

    private final RecordLogger logger = new Logger();
    private final RecordObserver observer = new Observer();

    @Override
    public boolean isRecording() {
        RecordModule module = RecorderManager.getInstance().getRecorder();
        // A missing module counts as not recording.
        return module != null && module.isRecording();
    }

    @Override
    public void release() {
        RecorderManager.getInstance().release();
    }

    /** The recorder has no guide view of its own. */
    @Override
    public GuideView getGuideView() {
        return null;
    }

    @Nullable
    @Override
    public AudioRecordConfig getAudioRecordConfig() {
        return RecorderManager.getInstance().getServiceConfig();
    }

    /** The recorder keeps no order state apart from the app's order store. */
    @Nullable
    @Override
    public OrderState getOrderState() {
        return null;
    }

    @Override
    public void attach(@Nullable ServiceCallback callback) {
        if (callback != null) {
            // Attaching has no set-up of its own: the callback is told at once, on the caller's
            // thread, and a null callback is ignored.
            callback.onAttached(this);
        }
    }

    @NonNull
    @Override
    public RecordLogger getRecordLogger() {
        return logger;
    }

    @NonNull
    @Override
    public RecordController getRecordController() {
        return RecorderManager.getInstance().getRecordService();
    }

    @NonNull
    @Override
    public RecordObserver getRecordObserver() {
        return observer;
    }

    /** Each status goes to the recorder's log, which is sent with the app's tracking. */
    private static final class Logger implements RecordLogger {
        @Override
        public void log(int status) {
            log(status, null, null, null);
        }

        @Override
        public void log(int status, String msg) {
            log(status, msg, null, null);
        }

        @Override
        public void log(int status, String msg, @Nullable String orderId) {
            log(status, msg, orderId, null);
        }

        @Override
        public void log(int status, String msg, @Nullable String orderId, @Nullable String driverId) {
            // All overloads funnel here. A null msg becomes empty and absent ids are left out, so
            // log(3, "x", "42", null) writes event status_3 with detail "x oid=42".
            StringBuilder detail = new StringBuilder(msg != null ? msg : "");
            if (orderId != null) {
                detail.append(" oid=").append(orderId);
            }
            if (driverId != null) {
                detail.append(" did=").append(driverId);
            }
            TrackUtil.log("status_" + status, detail.toString());
        }
    }

    /** Hands the recorder's state changes to the listeners and its errors to the callbacks. */
    private static final class Observer implements RecordObserver {
        /**
         * Maps each outside listener to the wrapper registered on the module; removeListener finds
         * the wrapper to detach by this key.
         */
        private final Map<PauseResumeListener, AudioRecorder.OnRecordStateListener> listeners = new ConcurrentHashMap<>();
        private volatile boolean observing;

        @Override
        public void start() {
            // Set before the loop, so any listener added from now on attaches itself.
            observing = true;
            for (Map.Entry<PauseResumeListener, AudioRecorder.OnRecordStateListener> e : listeners.entrySet()) {
                add(e.getValue());
            }
        }

        @Override
        public void addListener(final PauseResumeListener l) {
            // Null and already-known listeners are ignored, so each listener gets exactly one
            // wrapper.
            if (l == null || listeners.containsKey(l)) {
                return;
            }
            AudioRecorder.OnRecordStateListener state = new AudioRecorder.OnRecordStateListener() {
                @Override
                public void onStart() {
                    l.onStart();
                }

                @Override
                public void onResume() {
                    l.onResume();
                }

                @Override
                public void onPause() {
                    l.onPause();
                }

                @Override
                public void onStop() {
                    l.onStop();
                }
            };
            listeners.put(l, state);
            // Before start the wrapper is only stored, and start attaches it later.
            if (observing) {
                add(state);
            }
        }

        @Override
        public void removeListener(PauseResumeListener l) {
            // The wrapper is dropped from the map even when no module exists; in that case it is
            // simply not detached.
            AudioRecorder.OnRecordStateListener state = l != null ? listeners.remove(l) : null;
            RecordModule module = RecorderManager.getInstance().getRecorder();
            if (state != null && module != null) {
                module.removeStateListener(state);
            }
        }

        @Override
        public void addCallback(RecordCallback callback) {
            // Error callbacks are not kept here; they go straight to the manager's dispatcher.
            RecorderManager.getInstance().getDispatcher().addCallback(callback);
        }

        @Override
        public void removeCallback(RecordCallback callback) {
            RecorderManager.getInstance().getDispatcher().removeCallback(callback);
        }

        @Override
        public boolean isObserving() {
            return observing;
        }

        @Override
        public void onPauseObserved() {
            // The observer's pause and resume notices drive the recorder service itself.
            RecorderManager.getInstance().getRecordService().pause();
        }

        @Override
        public void onResumeObserved() {
            RecorderManager.getInstance().getRecordService().resume();
        }

        private static void add(AudioRecorder.OnRecordStateListener state) {
            // With no module yet, the wrapper stays only in the map; start attaches it only if a
            // module exists at that moment.
            RecordModule module = RecorderManager.getInstance().getRecorder();
            if (module != null) {
                module.addListener(state);
            }
        }
    }
}
