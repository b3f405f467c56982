/*
 * Keeps the process-wide recorder state. init builds the recording module, its record controller
 * and the flags once, then binds them to the current application; the remote config is read on a
 * background thread. The nested controllers give the recording service, dialogs, permission
 * tracking and error dispatch one shared place to reach the module and flags. getState combines
 * the permission tracker, the module and the mode flag into one STATE_ value. release stops
 * recording and mutes listeners until init runs again.
 */
package com.peltelin.driver.gsui.audiorecorder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.audiorecorder.model.RecordResult;
import com.didi.sdk.business.api.RecordServiceProvider;
import com.didi.sdk.foundation.permission.PermissionHelper;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.gsui.audiorecorder.dialog.AutoEndOffDialog;
import com.peltelin.driver.gsui.audiorecorder.init.RecorderInit;
import com.peltelin.driver.gsui.audiorecorder.model.AudioRecordConfig;
import com.peltelin.driver.gsui.audiorecorder.model.RecordFlags;
import com.peltelin.driver.gsui.audiorecorder.module.ActivityStateMonitor;
import com.peltelin.driver.gsui.audiorecorder.module.PermissionChecker;
import com.peltelin.driver.gsui.audiorecorder.module.RecordHost;
import com.peltelin.driver.gsui.audiorecorder.module.RecordModule;
import com.peltelin.driver.gsui.audiorecorder.module.RecorderState;
import com.peltelin.driver.gsui.audiorecorder.receiver.AudioPushUtil;
import com.peltelin.driver.gsui.audiorecorder.utils.TrackHelper;
import com.peltelin.driver.gsui.audiorecorder.utils.TrackUtil;
import com.remoteconfig.sdk.core.ConfigCenter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's trip recorder. Set up once at the app's start, it holds the recording module, the
 * task controller that follows the served order, the protocol flags and the record push, with
 * the recorder's config from the remote config "audio_record_config" (defaults without it).
 */
public final class RecorderManager implements RecordHost.RecordCallback {

    public static final int STATE_IDLE = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_PROLONGED = 2;
    /** The microphone was refused and is still not granted. */
    public static final int STATE_DENIED = 3;

    static final String CONFIG_KEY = "audio_record_config";

    private static final RecorderManager INSTANCE = new RecorderManager();

    /**
     * Package visible so the receivers and callbacks in this package drive the same controller;
     * null until init.
     */
    RecordController recordController;
    private RecordModule module;
    private RecordFlags flags;
    private Application application;
    /**
     * Set by release and cleared by init; Tracker.isSuppressed reads it from other threads.
     */
    private volatile boolean released;
    private final ActivityStateMonitor activityMonitor = new ActivityStateMonitor();
    private final PermissionChecker permissionChecker = new PermissionChecker();
    private final RecorderState recorderState = new RecorderState();
    private final Tracker tracker = new Tracker();
    private final Dispatcher dispatcher = new Dispatcher();
    private final ModeController modeController = new ModeController();
    private final DialogController dialogController = new DialogController();
    private final ServiceController recordService = new ServiceController();
    /**
     * Starts with defaults, so getConfig never returns null, even before or without the remote
     * config.
     */
    private volatile AudioRecordConfig config = AudioRecordConfig.createDefault();
    private volatile RecordServiceProvider.AudioRecordConfig serviceConfig =
            RecordServiceProvider.AudioRecordConfig.createDefault();

    private RecorderManager() {
    }

    public static RecorderManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the recorder up once per process; for each application started, its pages are followed,
     * the recordings go to its storage and the record push is on its message bus.
     */
    public synchronized void init(Application app) {
        // Cleared first, so an init after release lets listeners be told again.
        released = false;
        // The module, controller and flags are built only on the first call; later calls only
        // rebind to the application.
        if (module == null) {
            // The config is read off the calling thread; until it arrives, readers get the
            // defaults.
            Schedulers.execute(this::loadConfig);
            module = new RecordModule(this);
            module.setup();
            recordController = new RecordController(module);
            flags = new RecordFlags();
            activityMonitor.addCallback(new ActivityCallback(this));
        }
        // A repeated init with the same application does nothing more; a different application
        // takes over the page monitor from the old one.
        if (application != app) {
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(activityMonitor);
            }
            application = app;
            app.registerActivityLifecycleCallbacks(activityMonitor);
            new RecorderInit().init();
            TrackUtil.init();
            // Unregistering first keeps a repeated binding from adding a second push listener.
            AudioPushUtil.unregister();
            AudioPushUtil.register();
        }
    }

    private void loadConfig() {
        String json = ConfigCenter.getInstance().getString(CONFIG_KEY, null);
        // An empty or missing entry keeps the current configs.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        AudioRecordConfig parsed = AudioRecordConfig.fromJson(json);
        RecordServiceProvider.AudioRecordConfig parsedService = RecordServiceProvider.AudioRecordConfig.parse(json);
        // Both configs are parsed from the same JSON but replaced separately: if one parser
        // rejects the JSON, that config stays as it was.
        if (parsed != null) {
            config = parsed;
        }
        if (parsedService != null) {
            serviceConfig = parsedService;
        }
    }

    /** The recording module; null before {@link #init}. */
    public RecordModule getRecorder() {
        return module;
    }

    public AudioRecordConfig getConfig() {
        return config;
    }

    public RecordServiceProvider.AudioRecordConfig getServiceConfig() {
        return serviceConfig;
    }

    /** One of the STATE_ values. */
    public int getState() {
        // Denied wins over recording: with denied set and the microphone not granted, the state is
        // 3 even while the module records. markRecording clears denied.
        if (tracker.denied && !recorderState.isPermissionGranted()) {
            return STATE_DENIED;
        }
        // A module not yet built counts as idle.
        if (module == null || !module.isRecording()) {
            return STATE_IDLE;
        }
        // Example: recording with prolonged mode on gives 2; with it off, 1.
        return modeController.prolonged ? STATE_PROLONGED : STATE_RECORDING;
    }

    /** Whether the driver confirmed the recording protocol. */
    public boolean isRecordEnabled() {
        // False before init, while flags is still null.
        return flags != null && flags.isProtocolConfirmed();
    }

    public RecordServiceProvider.RecordController getRecordService() {
        return recordService;
    }

    public ModeController getModeController() {
        return modeController;
    }

    public DialogController getDialogController() {
        return dialogController;
    }

    public PermissionChecker getPermissionChecker() {
        return permissionChecker;
    }

    public Tracker getTracker() {
        return tracker;
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public RecorderState getRecorderState() {
        return recorderState;
    }

    /** Opens the app's page in the system settings, where the microphone can be granted. */
    public void openPermissionSettings(Context context) {
        PermissionHelper.openAppSettings(context, android.Manifest.permission.RECORD_AUDIO);
    }

    /** Ends the recording and takes the record push off the bus; listeners are told no more. */
    public synchronized void release() {
        // Before init the controller is null, so only the push is taken off.
        if (recordController != null) {
            recordController.stopRecord();
        }
        AudioPushUtil.unregister();
        released = true;
    }

    @Override
    public void onRecordResult(RecordResult result) {
        // Logs each finished segment with its file name and duration in milliseconds.
        TrackUtil.log("segment", result.file.getName() + " " + result.duration + "ms");
    }

    /** Whether recording goes on after the order (a prolonged task) or only during it. */
    public static final class ModeController {
        /**
         * Volatile because getState may read it on a different thread from the one switching the
         * mode.
         */
        private volatile boolean prolonged;

        public void enterProlongedMode() {
            prolonged = true;
        }

        public void exitProlongedMode() {
            prolonged = false;
        }
    }

    /** Shows the go-to-settings prompt of a refused permission (0 microphone, 1 storage). */
    public static final class DialogController {
        public void showAutoEndOffDialog(Activity activity, int mode) {
            // A null or finishing page gets no dialog.
            if (activity != null && !activity.isFinishing()) {
                new AutoEndOffDialog(activity, mode).show();
            }
        }
    }

    /** What the recording module reports about the recorder's permission and use. */
    public final class Tracker {
        private volatile boolean denied;

        /** Takes the permissions as the system has them now into the flags. */
        public void refreshStatus() {
            // Before init there are no flags, so nothing is refreshed.
            if (flags == null) {
                return;
            }
            // A granted microphone is recorded in the flags, but a missing one is not revoked
            // here.
            if (recorderState.isPermissionGranted()) {
                flags.grantRecordPermission();
            }
            // Above Android P the storage permission counts as granted without a check; on P and
            // below, the system's answer sets or clears the flag.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P || PermissionHelper.isGranted(null,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                flags.grantStoragePermission();
            } else {
                flags.revokeStoragePermission();
            }
        }

        public void markRecording() {
            // A recording that started proves the permission, so the denied mark is dropped and
            // the device is noted as available.
            denied = false;
            recorderState.setDeviceAvailable(true);
        }

        public void onPermissionDenied() {
            denied = true;
            TrackHelper.log("RecorderManager -> ", "microphone permission denied");
        }

        /** Listeners are not told once the recorder is released. */
        public boolean isSuppressed() {
            return released;
        }
    }

    /** Tells the recording service's callbacks of recorder errors. */
    public static final class Dispatcher {
        /**
         * Copy-on-write, so a callback may add or remove callbacks while notifyError walks the
         * list.
         */
        private final List<RecordServiceProvider.RecordCallback> callbacks = new CopyOnWriteArrayList<>();

        public void addCallback(RecordServiceProvider.RecordCallback callback) {
            // Null and repeated callbacks are ignored, so each callback gets an error once.
            if (callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

        public void removeCallback(RecordServiceProvider.RecordCallback callback) {
            callbacks.remove(callback);
        }

        /** online: 1 while the driver is on duty, 0 when off. */
        public void notifyError(Object tag, int online, int error) {
            TrackHelper.log("RecorderManager -> ", "recorder error " + error + ", online " + online);
            for (RecordServiceProvider.RecordCallback c : callbacks) {
                c.onEvent(error);
            }
        }
    }

    /**
     * The recording service, started while a task records and stopped when neither an order nor
     * the duty needs it; pause and resume act on the recording.
     */
    final class ServiceController extends RecordServiceProvider.RecordController {
        /**
         * Only records that start was called; start and stop do not touch the module.
         */
        private volatile boolean started;

        @Override
        public boolean isStarted() {
            return started;
        }

        @Override
        public boolean isPaused() {
            // Paused means started with the module not recording; for example, started and then
            // paused by a call gives true.
            return started && module != null && !module.isRecording();
        }

        @Override
        public void start() {
            started = true;
        }

        @Override
        public void stop() {
            started = false;
        }

        @Override
        public void pause() {
            // Before init the module is null, and pause and resume do nothing.
            if (module != null) {
                module.pauseRecord();
            }
        }

        @Override
        public void resume() {
            if (module != null) {
                module.resumeRecord();
            }
        }
    }
}
