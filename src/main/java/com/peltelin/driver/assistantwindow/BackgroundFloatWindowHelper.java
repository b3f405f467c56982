/*
 * Process-wide singleton that ties three event sources to the floating window: DriverStatusTracker
 * reports the driver's status, AppStateMonitor reports foreground and background, and the
 * running-order-absent listener calls run. onStatusChanged pushes the status into
 * FloatWindowController and takes the registry window down when not serving. onStateChanged shows
 * or hides it by app state. start must run first, since it registers the listeners and creates the
 * tracker that onStateChanged and run need.
 */
package com.peltelin.driver.assistantwindow;

import android.app.Activity;
import android.app.Application;

import com.didi.sdk.business.api.AppStateMonitor;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.FloatWindowApi;
import com.didi.sdk.business.api.OnlineStateHelper;
import com.didi.sdk.business.api.OnlineStateManager;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.foundation.instancefactory.ServiceLoader;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.util.OverlayPermissionHelper;

/**
 * Shows the floating assistant window (the registry's {@link FloatWindowApi}) while the app is in
 * the background during an order, and hides it when the app comes back. The first time the driver
 * serves an order with the app in front and without the permission to draw over other apps, the
 * overlay permission prompt asks for it.
 */
public final class BackgroundFloatWindowHelper implements DriverStatusTracker.StatusListener,
        AppStateMonitor.Listener, Runnable {

    private static final BackgroundFloatWindowHelper INSTANCE = new BackgroundFloatWindowHelper();

    /**
     * The Application that start last ran for; the same one makes start return early, while a
     * different one registers everything again.
     */
    private Application startedFor;
    private DriverStatusTracker tracker;
    /**
     * Set once the prompt has opened, so the driver is asked at most once per new Application.
     */
    private boolean permissionAsked;

    public static BackgroundFloatWindowHelper getInstance() {
        return INSTANCE;
    }

    private BackgroundFloatWindowHelper() {
    }

    /** Starts following the driver's state and the app's; later calls of the same process do nothing. */
    public synchronized void start() {
        Application app = ContextProviderService.getInstance().getApplication();
        // Without an Application nothing can be registered; with the same one, start has already
        // run.
        if (app == null || app == startedFor) {
            return;
        }
        startedFor = app;
        // A new process of the app asks for the overlay permission again, once.
        permissionAsked = false;
        BroadcastUtil.registerReceiver(new BackgroundFloatWindowHelper$1(FloatWindowController.getInstance()),
                "action_running_order_result");
        OnlineStateHelper.getInstance().addRunningOrderAbsentListener(this);
        AppStateMonitor.getInstance().addListener(this);
        // The previous tracker is unregistered from OnlineStateManager before it is replaced.
        if (tracker != null) {
            OnlineStateManager.getInstance().unregisterListener(tracker);
        }
        tracker = new DriverStatusTracker(this);
    }

    @Override
    public void onStatusChanged(int status) {
        FloatWindowController controller = FloatWindowController.getInstance();
        controller.setStatus(status);
        // The controller is locked exactly while the status is serving.
        controller.setLocked(status == Status.STATE_SERVING);
        FloatWindowApi window = window();
        // Any other status takes the window down, whatever the app state.
        if (status != Status.STATE_SERVING) {
            if (window != null && window.isShowing()) {
                window.dismiss();
            }
            return;
        }
        // Asked once the page being opened (the serving page) is the one in front.
        Schedulers.executeOnceOnMainThread(askPermission);
    }

    /**
     * Every condition must hold: not asked yet, a top activity, app in front, and no overlay
     * permission. Example: if serving starts while the app is in the background, the prompt is
     * skipped and tried again only on a later serving status.
     */
    private final Runnable askPermission = () -> {
        Activity activity = BaseRawActivity.getTopActivity();
        if (!permissionAsked && activity != null && AppStateMonitor.getInstance().isForeground()
                && !OverlayPermissionHelper.canDrawOverlays(activity)) {
            permissionAsked = true;
            OverlayPermissionHelper.requestOverlayPermission(activity, null, false);
        }
    };

    @Override
    public void onStateChanged(int state) {
        FloatWindowApi window = window();
        if (window == null || tracker == null) {
            return;
        }
        // Shown only when the app goes to the background while the tracker still reports serving;
        // coming to the foreground hides a showing window, and other states change nothing.
        if (state == AppStateMonitor.STATE_BACKGROUND && tracker.getStatus() == Status.STATE_SERVING) {
            window.show();
        } else if (state == AppStateMonitor.STATE_FOREGROUND && window.isShowing()) {
            window.dismiss();
        }
    }

    /** The running-order check found no order: the state is looked at again. */
    @Override
    public void run() {
        // Before start there is no tracker, so this callback does nothing.
        if (tracker != null) {
            tracker.refreshStatus();
        }
    }

    private static FloatWindowApi window() {
        // Looked up on every call rather than kept, so a null from the registry just means there
        // is no window to drive.
        return ServiceLoader.load(FloatWindowApi.class).get();
    }
}
