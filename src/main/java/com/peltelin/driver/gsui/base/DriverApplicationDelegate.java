/*
 * Application lifecycle listener that sets up the driver app's services when the application is
 * created and shuts the message bus down on termination. onCreate runs a fixed sequence of
 * initializations, hands AppInitTask this delegate to run on the main thread, and marks startup
 * finished last. AppInitTask is in the same package, so it can reach the package-private helpers
 * initStorage, initLogStorage and registerTtsListener. A static flag makes the background TTS hint
 * play at most once per process.
 */
package com.peltelin.driver.gsui.base;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.peltelin.driver.sdk.AbstractApplicationLifecycleListener;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.ApplicationHost;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.AppStateMonitor;
import com.didi.sdk.business.api.ApplicationLifecycleListener;
import com.didi.sdk.business.api.BusinessInitializer;
import com.didi.sdk.business.api.DriverLoginService;
import com.didi.sdk.business.api.LaunchService;
import com.didi.sdk.business.api.StartupTracker;
import com.didi.sdk.business.api.TtsPlayer;
import com.didi.sdk.business.api.TtsSettings;
import com.didi.sdk.business.api.fiveoiwejuas.MessageBusProxy;
import com.didi.sdk.business.api.serving.ServingService;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.peltelin.driver.R;
import com.peltelin.driver.orderflow.StatusBroadcaster;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.config.HostConfig;
import com.peltelin.driver.sdk.util.NavBackUtil;
import com.dalterio.sdk.safetyguard.api.SafetyGuardMgr;

/**
 * The service-provider annotation registers this class as an ApplicationLifecycleListener
 * implementation for service lookup.
 */
@ServiceProvider(value = ApplicationLifecycleListener.class)
public class DriverApplicationDelegate extends AbstractApplicationLifecycleListener {

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    private static final long MAX_FILE_BYTES = 5 * 1024 * 1024L;
    /**
     * 550 * 1024 * 1024 = 576,716,800 bytes.
     */
    private static final long MIN_FREE_SPACE = 550 * 1024 * 1024L;
    private static final String LOG_PREFIX = ".HL";
    private static final String LOG_SUFFIX = ".HLOG";
    private static final String CRASH_LOG_PREFIX = ".HLC";
    public static boolean enabled = false;
    /**
     * Static, so it lasts for the whole process; speakBackgroundTts clears it the first time the
     * hint plays.
     */
    private static boolean sTtsPending = true;

    /**
     * Built with this delegate when the object is created, and passed to NavBackUtil by
     * initLogStorage.
     */
    private NavBackUtil.ViewProvider storageListener = new NavBackViewFactory(this);

    // --- Lifecycle callbacks ---

    @Override
    public void onCreate(ApplicationHost appInfo) {
        Application app = appInfo.getApplication();

        // Key-value storage is set up before every other component in this method.
        com.didi.sdk.foundation.storage.KVStorageFactory.init(appInfo.getApplication());

        com.peltelin.driver.gsui.init.AppInit.init(DriverApplication.getInstance());

        com.peltelin.driver.gsui.main.MainModule.getInstance().init(app);

        DriverLoginService.getInstance().init(app);

        // attach runs before init, so the bus is given the application before it initializes.
        MessageBusProxy.getInstance().attach(app);
        MessageBusProxy.getInstance().init();

        com.peltelin.driver.gsui.orderflow.common.component.safetycard.SafetyCardManager.init();

        // Runs through the main-thread scheduler rather than inline, with this delegate and the
        // application passed in.
        com.didi.sdk.tools.utils.Schedulers.executeOnMainThread(new AppInitTask(this, app));

        StatusBroadcaster.register(app);

        initSafetyGuard(app);

        // Called only to create the singleton before BusinessInitializer.init runs.
        com.didi.sdk.business.broadorder.BroadOrderManager.getInstance();
        BusinessInitializer.getInstance().init(app);

        initSafetyGodListeners(app);

        initUploader();
        com.peltelin.driver.upload.CollectUploader.register(app);

        LaunchService.getInstance().init(app);

        // Kept last so startup tracking ends after every step above.
        StartupTracker.getInstance().finish();
    }

    @Override
    public void onTerminate(@NonNull ApplicationHost appInfo) {
        super.onTerminate(appInfo);
        // Only the main process shuts the message bus down; other processes do only the superclass
        // work.
        if (appInfo.isMainProcess()) {
            MessageBusProxy.getInstance().shutdown();
        }
    }

    @Override
    public void onProcessExit(@NonNull ApplicationHost appInfo) {
        super.onProcessExit(appInfo);
        // Both checks must pass, the main process and serving at the moment; otherwise exit does
        // only the superclass work.
        if (appInfo.isMainProcess()
                && ServingService.getInstance().isServing()) {
            ApiLogger.getInstance().info("DriverApplicationDelegate", "onProcessExit -> start offline upload");
            MessageBusProxy.getInstance().setDebug(true);
        }
    }

    // --- Initialization helpers ---

    private void initUploader() {
        com.logupload.sdk.core.UploadConfig initializer = new com.logupload.sdk.core.UploadConfig();
        Context context = DriverApplication.getInstance();
        initializer.setContext(context);
        com.logupload.sdk.core.Uploader.getInstance().init(initializer);
    }

    private void initSafetyGuard(Application app) {
        // Passes 1, the app's debug flag and the token from AppInfoService; the host is set
        // afterwards from HostConfig.
        SafetyGuardMgr.init(app, 1, com.didi.sdk.util.SystemUtil.isDebug(app),
                AppInfoService.getInstance().getToken());
        String host = HostConfig.getInstance().getHost();
        SafetyGuardMgr.setHost(host);
    }

    final void initStorage() {
        com.didi.sdk.util.SystemUtil.initDirectories();
    }

    void initLogStorage(Application app) {
        NavBackUtil.getInstance().init(app, storageListener);
    }

    // --- TTS ---

    void registerTtsListener(Context context) {
        AppStateMonitor listener = AppStateMonitor.getInstance();
        // The lambda captures context so that each state change can load the TTS string from
        // resources.
        listener.addListener(state -> speakBackgroundTts(context, state));
    }

    // Plays the background hint once per process when the state becomes 2
    private static void speakBackgroundTts(Context context, int state) {
        // Needs state 2, the flag still set, and TTS enabled. The flag is cleared before speaking,
        // so later state-2 changes in the same process stay silent.
        if (state == 2 && sTtsPending && TtsSettings.getInstance().isEnabled()) {
            sTtsPending = false;
            TtsPlayer.getInstance()
                    .speak(context.getResources()
                    .getString(R.string.background_tts_for_android_q, "\u4ee3\u6b65"), 0);
        }
    }

    // --- Safety God listeners ---

    private void initSafetyGodListeners(Context context) {
        // Both listeners get this delegate; the callback listener also gets the context.
        SafetyLocationListener listener = new SafetyLocationListener(this);
        com.didi.safety.god.manager.SafetyGodManager.init(context, listener);

        SafetyCallbackListener guardControl = new SafetyCallbackListener(this, context);
        com.didi.safety.god.manager.SafetyGodManager.setController(guardControl);
    }
}
