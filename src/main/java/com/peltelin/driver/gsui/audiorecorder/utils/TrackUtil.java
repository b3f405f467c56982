/*
 * Collects recorder events as JSON strings and posts every change of the log to the sequential
 * worker, where changes run in posting order. init must run first: it sets sStore and hooks the
 * car status manager once, and it follows the application for the main-page callback.
 * onMainActivityCreated queues an UploadLogTask on the same worker, behind any pending additions.
 */
package com.peltelin.driver.gsui.audiorecorder.utils;

import android.app.Application;

import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.KVStorageServiceProvider;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.sdk.DriverApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The recorder's tracking: its log of states and segments, kept in storage until the main page
 * opens and then sent through the app's tracking; the reason of each stop; the driver going on and
 * off duty by hand. The log is only touched on the sequential worker.
 */
public final class TrackUtil {

    static final ArrayList<String> sLogs = new ArrayList<>();
    static KVStorageServiceProvider.Storage sStore;
    private static final MainActivityLifecycleCallbacks MAIN_CALLBACKS = new MainActivityLifecycleCallbacks();
    private static Application application;

    private TrackUtil() {
    }

    /** The log's storage and the duty listener once per process; the main page of each application. */
    public static synchronized void init() {
        Application app = DriverApplication.getInstance();
        // A new application instance moves the lifecycle callback, so it is never registered on
        // two applications at once.
        if (app != application) {
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(MAIN_CALLBACKS);
            }
            application = app;
            app.registerActivityLifecycleCallbacks(MAIN_CALLBACKS);
        }
        // Everything below runs once per process, guarded by sStore being set.
        if (sStore != null) {
            return;
        }
        sStore = KVStorageService.getInstance().getStorage("audio_record_track");
        final CarStatusListener manualOff = new CarStatusListener();
        CarStatusManager.getInstance().addCarStatusListener(new CarStatusManager.CarStatusListener() {
            @Override
            public void onUserStateChanged(boolean online) {
                // The online flag picks which of the two manual callbacks fires; car status
                // changes are ignored.
                if (online) {
                    manualOff.onManualStartOff(true);
                } else {
                    manualOff.onManualEndOff(true);
                }
            }

            @Override
            public void onCarStatusChanged(boolean currentCarStatus) {
            }
        });
    }

    /** Adds an entry, with the current order and the time, to the log. */
    public static void log(String event) {
        log(event, null);
    }

    public static void log(String event, String detail) {
        JSONObject entry = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so an entry without an order or
            // detail simply lacks oid or detail.
            entry.put("event", event).put("oid", TrackHelper.getCurrentOrderId())
                    .put("detail", detail).put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            // An entry that cannot be built is dropped without logging.
            return;
        }
        Schedulers.executeSequencely(new LogAddTask(entry.toString()));
    }

    static void onMainActivityCreated() {
        Schedulers.executeSequencely(new UploadLogTask());
    }

    /** A prolonged recording of the order ended: its reason goes to the tracking. */
    public static void trackRecordStop(NOrderInfo order) {
        // The order id becomes the entry's detail, so a null order gives an entry without detail.
        log("prolonged_stop", order != null ? order.mOrderId : null);
        Schedulers.execute(new StopTrackTask());
    }
}
