/*
 * Wraps CarStatusManager's online switch. goOffline and changeOnlineState send set requests, and
 * this object, registered as a car status listener, turns each status change into calls on its two
 * listener lists. Volatile flags track an end-off that is owed and one that is in flight, and
 * onUserStateChanged marks the next status change as caused by a set request. The record config
 * held when a change arrives decides the record protocol flag in the extras that every listener
 * gets.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.os.Bundle;

import com.peltelin.driver.R;
import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.widget.dialog.CommonDialog;
import com.peltelin.driver.sdk.widget.dialog.DialogListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Puts the driver on duty (出车, start off) or off duty (收车, end off), through the car status the
 * home page keeps, and tells the listeners when either happened.
 */
public final class OnlineStateManager implements CarStatusManager.CarStatusListener {
    private static final OnlineStateManager INSTANCE = new OnlineStateManager();

    /** The record config the driver went on duty with, or the one the server asked for last. */
    private volatile OnlineStateServiceProvider.RecordConfig recordConfig;

    /** An end-off was asked for (by the driver, a message or the server) and is not done yet. */
    private volatile boolean endOffOwed;

    /** An end-off request is on its way to the server. */
    private volatile boolean performingEndOff;

    /** The next change comes from a set request (the driver's or the app's), not a status query. */
    private volatile boolean triggeredBySetOnline;

    private final EndOffInterceptor endOffInterceptor = new EndOffInterceptor();

    private final List<OnlineStateServiceProvider.OnlineStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<OnlineStateServiceProvider.ResultListener> resultListeners = new CopyOnWriteArrayList<>();

    public static OnlineStateManager getInstance() {
        return INSTANCE;
    }

    private OnlineStateManager() {
        // Registering happens in the constructor, so status changes that occur before the first
        // getInstance call are not heard.
        CarStatusManager.getInstance().addCarStatusListener(this);
    }

    /** 收车: the driver goes off duty; while the server has not taken it, the end-off is owed. */
    public void goOffline() {
        // The end-off is marked owed before the in-flight check, so a second call while a request
        // is running records the wish again but sends nothing more.
        endOffOwed = true;
        if (performingEndOff) {
            return;
        }
        performingEndOff = true;
        CarStatusManager.getInstance().setOnline(false, new CarStatusManager.OnlineStatusCallback() {
            @Override
            public void onStatusChangeSuccess(boolean succeeded) {
                // Success clears both flags, and so does any later offline status seen in
                // onCarStatusChanged.
                performingEndOff = false;
                endOffOwed = false;
            }

            @Override
            public void onStatusChangeFailed(boolean succeeded) {
                // Failure clears only the in-flight flag, so the end-off stays owed and isEndOff
                // turns true.
                performingEndOff = false;
            }
        });
    }

    /** The driver's own 收车: asked to confirm first, then taken off duty; a cancel keeps him on. */
    public void requestEndOff() {
        endOffInterceptor.show(new DialogListener() {
            @Override
            public void onConfirm() {
                // Confirm sends the request, while cancel leaves every flag as it was.
                goOffline();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /** Keeps the record config the server asked for (an end-off answer names its scene). */
    public void applyRecordConfig(OnlineStateServiceProvider.RecordConfig config) {
        recordConfig = config;
    }

    public OnlineStateServiceProvider.RecordConfig getRecordConfig() {
        return recordConfig;
    }

    /** 出车，按给定的录音配置 */
    public void changeOnlineState(OnlineStateServiceProvider.RecordConfig config) {
        changeOnlineState(config, null);
    }

    /** 出车，按给定的录音配置; the callback hears whether the server took it. */
    public void changeOnlineState(OnlineStateServiceProvider.RecordConfig config,
                                  CarStatusManager.OnlineStatusCallback callback) {
        // The config is stored before the request, so the extras built for the resulting status
        // change already use it. Clearing the owed flag makes isEndOff false right after this
        // call.
        recordConfig = config;
        endOffOwed = false;
        // callback is null when the one-argument overload is used.
        CarStatusManager.getInstance().setOnline(true, callback);
    }

    public boolean isOnline() {
        return CarStatusManager.getInstance().isOnline();
    }

    /** True while an end-off is owed: asked for, but the server has not taken the driver off yet. */
    public boolean isEndOff() {
        // Owed and in flight gives false, owed after a failed request gives true, and after a
        // success both flags are false, so it gives false.
        return endOffOwed && !performingEndOff;
    }

    /** True while stopping work is in progress. */
    public boolean isPerformingEndOff() {
        return performingEndOff;
    }

    public EndOffInterceptor getEndOffInterceptor() {
        return endOffInterceptor;
    }

    public void registerListener(OnlineStateServiceProvider.OnlineStateListener listener) {
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void unregisterListener(OnlineStateServiceProvider.OnlineStateListener listener) {
        stateListeners.remove(listener);
    }

    /** Told onRecordStart when the driver goes on duty and onRecordResult when he goes off. */
    public void registerListener(OnlineStateServiceProvider.ResultListener listener) {
        if (listener != null && !resultListeners.contains(listener)) {
            resultListeners.add(listener);
        }
    }

    public void unregisterListener(OnlineStateServiceProvider.ResultListener listener) {
        resultListeners.remove(listener);
    }

    @Override
    public void onUserStateChanged(boolean state) {
        // This only sets a flag. The next onCarStatusChanged reads and clears it, so just that one
        // change is reported as caused by a set request, and the state argument is not used.
        triggeredBySetOnline = true;
    }

    @Override
    public void onCarStatusChanged(boolean currentCarStatus) {
        boolean bySet = triggeredBySetOnline;
        triggeredBySetOnline = false;
        if (!currentCarStatus) {
            // Any offline status, whatever caused it, settles an owed end-off.
            endOffOwed = false;
        }
        Bundle extras = new Bundle();
        // The flag is true only when a record config exists and reports enabled, and false when
        // there is no config. One Bundle is shared by every listener in both loops, so a change
        // one listener makes is seen by those after it.
        extras.putBoolean(OnlineStateServiceProvider.RECORD_PROTOCOL_FLAG,
                recordConfig != null && recordConfig.isEnabled());
        for (OnlineStateServiceProvider.OnlineStateListener l : stateListeners) {
            if (currentCarStatus) {
                l.onStartOff(bySet, extras);
            } else {
                l.onEndOff(bySet, extras);
            }
        }
        // State listeners hear first, then result listeners, which are always passed true as their
        // first argument here.
        for (OnlineStateServiceProvider.ResultListener l : resultListeners) {
            if (currentCarStatus) {
                l.onRecordStart(true, extras);
            } else {
                l.onRecordResult(true, extras);
            }
        }
    }

    /** The dialog that asks the driver before stopping work. */
    public static final class EndOffInterceptor {

        /**
         * Only the most recently shown dialog is held, and isShowing reports on that one.
         */
        private CommonDialog dialog;

        EndOffInterceptor() {
        }

        public boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }

        /**
         * Asks the driver on the page in front whether to stop work; the listener hears the answer.
         * Without a page to ask on, the driver is taken as having confirmed.
         */
        public void show(final DialogListener listener) {
            Activity activity = BaseRawActivity.getTopActivity();
            // With no live page, onConfirm runs at once inside show on the caller's thread, so the
            // end-off goes ahead without asking.
            if (activity == null || activity.isFinishing()) {
                listener.onConfirm();
                return;
            }
            final CommonDialog shown = new CommonDialog(activity);
            // Each show creates a new dialog and replaces this reference, and an earlier dialog is
            // not dismissed here.
            dialog = shown;
            shown.show(activity.getString(R.string.home_end_off_confirm_title),
                    activity.getString(R.string.home_end_off_confirm_content),
                    activity.getString(R.string.confirm), activity.getString(R.string.cancel), new DialogListener() {
                        @Override
                        public void onConfirm() {
                            // The dialog is dismissed before the listener runs, so isShowing
                            // already reads false inside the listener.
                            shown.dismiss();
                            listener.onConfirm();
                        }

                        @Override
                        public void onCancel() {
                            shown.dismiss();
                            listener.onCancel();
                        }
                    });
        }
    }
}
