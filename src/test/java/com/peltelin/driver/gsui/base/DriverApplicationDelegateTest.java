/*
 * setUp makes each test start the way a fresh process would. It sets the private static
 * sTtsPending back to true by reflection, clears ShadowLog, and drains the main looper so the
 * posted AppInitTask has finished. Spoken hints are counted through spoken(), which reads
 * ShadowLog entries under the "TtsService" tag. KVStorageService, AppStateMonitor and
 * LocalBroadcastManager are process-wide, so a test that changes them must restore them. The
 * voice-setting test does this in its finally block.
 */
package com.peltelin.driver.gsui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalterio.sdk.safetyguard.api.SafetyGuardMgr;
import com.didi.safety.god.manager.SafetyGodManager;
import com.didi.sdk.business.api.AppStateMonitor;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.fiveoiwejuas.MessageBusProxy;
import com.peltelin.driver.orderflow.StatusBroadcaster;
import com.peltelin.driver.sdk.config.HostConfig;
import com.peltelin.driver.sdk.util.NavBackUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start chain as the Application from the manifest runs it: the delegate's onCreate and
 * the AppInitTask it posts, then the one-shot background voice hint.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverApplicationDelegateTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The hint plays once per process; each test starts as a fresh process would.
        Field pending = DriverApplicationDelegate.class.getDeclaredField("sTtsPending");
        pending.setAccessible(true);
        // The field is static, so set takes null as its target object.
        pending.set(null, true);
        // Clearing the log before draining the looper means spoken() sees only what this test's
        // start chain logs.
        ShadowLog.clear();
        // Runs the AppInitTask that onCreate posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onCreateSetsUpStorageBusSafetyAndRelay() {
        // storage and message bus
        KVStorageService.getInstance().getStorage("init_test").putInt("k", 7);
        // A write and read-back through a named storage shows the key-value store was initialised
        // by onCreate.
        assertEquals(7, KVStorageService.getInstance().getStorage("init_test").getInt("k", 0));
        assertTrue(MessageBusProxy.getInstance().isReady());
        // safety SDKs get the app's host, location source and message callback
        assertEquals(HostConfig.getInstance().getHost(), SafetyGuardMgr.getHost());
        assertTrue(SafetyGodManager.getController() instanceof SafetyCallbackListener);
        assertTrue(SafetyGodManager.getLocationProvider() instanceof SafetyLocationListener);
        // StatusBroadcaster relays the order events it was registered for
        List<Intent> relayed = new ArrayList<>();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(app);
        // The receiver listens for the relay's output action, not for the input action sent below.
        lbm.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                relayed.add(intent);
            }
        }, new IntentFilter(StatusBroadcaster.orderStateAction));
        // Input action "action_order_finish_success" with "params_oid" "o-1" should come out as
        // orderStateAction carrying "o-1" under orderIdExtra and state 5 under orderStateExtra.
        lbm.sendBroadcast(new Intent("action_order_finish_success").putExtra("params_oid", "o-1"));
        shadowOf(Looper.getMainLooper()).idle();
        // (the local broadcast manager outlives each test's application, so earlier starts'
        // receivers relay too)
        assertFalse(relayed.isEmpty());
        // Receivers left by earlier tests also fire, so every relayed intent must carry the same
        // id and state.
        for (Intent intent : relayed) {
            assertEquals("o-1", intent.getStringExtra(StatusBroadcaster.orderIdExtra));
            assertEquals(5, intent.getIntExtra(StatusBroadcaster.orderStateExtra, -1));
        }
    }

    @Test
    public void appInitTaskMakesDirectoriesAndHandsInNavBackView() {
        assertTrue(new File(app.getFilesDir(), "log").isDirectory());
        assertTrue(new File(app.getCacheDir(), "tmp").isDirectory());
        NavBackUtil.ViewProvider provider = NavBackUtil.getInstance().getViewProvider();
        assertTrue(provider instanceof NavBackViewFactory);
        // Type 1 maps to the nav-back layout, and type 2 gets -1, the provider's answer for a type
        // it has no layout for.
        assertEquals(com.peltelin.driver.R.layout.view_nav_back_layout, provider.getLayoutId(1));
        assertEquals(-1, provider.getLayoutId(2));
    }

    @Test
    public void backgroundHintPlaysOnceWhenAppGoesToBackground() throws Exception {
        // setup() takes the activity to resumed, which AppStateMonitor reports as foreground, so
        // no hint has played yet.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(AppStateMonitor.STATE_FOREGROUND, AppStateMonitor.getInstance().getState());
        assertEquals(0, spoken().size());

        // Stopping the only activity moves the monitor to background, and that change plays the
        // hint.
        screen.pause().stop();
        assertEquals(AppStateMonitor.STATE_BACKGROUND, AppStateMonitor.getInstance().getState());
        List<String> once = spoken();
        assertEquals(1, once.size());
        // The expected text is background_tts_for_android_q formatted with "代步". contains is used
        // because the logged message may carry more than the hint.
        String hint = app.getString(com.peltelin.driver.R.string.background_tts_for_android_q, "代步");
        assertTrue(once.get(0).contains(hint));

        // back to the front and away again: no second hint
        screen.restart().resume().pause().stop();
        // The count stays at 1 because the first hint used up the once-per-process flag that setUp
        // reset.
        assertEquals(1, spoken().size());
    }

    @Test
    public void noHintWhileVoiceIsOffButLaterWhenOn() {
        // Turns voice off through the "tts_settings" storage before any screen exists.
        KVStorageService.getInstance().getStorage("tts_settings").putBoolean("tts_enabled", false);
        try {
            ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
            screen.pause().stop();
            // With voice off, going to the background speaks nothing and does not use up the hint,
            // since the next trip below plays it.
            assertEquals(0, spoken().size());

            KVStorageService.getInstance().getStorage("tts_settings").putBoolean("tts_enabled", true);
            screen.restart().resume().pause().stop();
            assertEquals(1, spoken().size());
        } finally {
            // Removing the key in finally keeps the false value from leaking into later tests
            // through the shared store.
            KVStorageService.getInstance().getStorage("tts_settings").remove("tts_enabled");
        }
    }

    @Test
    public void noListenerWhenTheAppIsInFrontAtInit() throws Exception {
        // A fresh delegate, separate from the one the manifest application created.
        DriverApplicationDelegate delegate = new DriverApplicationDelegate();
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // a task that runs while a screen is in front registers no voice listener of its own
        Field listeners = AppStateMonitor.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        // The monitor's private listener list is read by reflection so its size can be compared
        // before and after the task.
        int before = ((List<?>) listeners.get(AppStateMonitor.getInstance())).size();
        // run() is called synchronously while the activity is resumed, so the task sees the app in
        // front.
        new AppInitTask(delegate, app).run();
        assertEquals(before, ((List<?>) listeners.get(AppStateMonitor.getInstance())).size());
        assertFalse(AppStateMonitor.getInstance().getState() == AppStateMonitor.STATE_BACKGROUND);
        assertNotNull(screen.get());
    }

    /**
     * Each ShadowLog message under "TtsService" counts as one spoken text, in log order.
     */
    private static List<String> spoken() {
        List<String> texts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TtsService")) {
            texts.add(item.msg);
        }
        return texts;
    }
}
