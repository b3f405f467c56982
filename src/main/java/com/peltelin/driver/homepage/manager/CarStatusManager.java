/*
 * Keeps the driver's online flag. setOnline asks the server through OnlineStatusSetter and, only
 * when the answer is accepted, updates the in-memory flag, stores it and tells three kinds of
 * listener. refreshStatus queries the server through OnlineStatusGetter and hands this manager to
 * the callback. The flag starts from key-value storage, so the last stored state shows until the
 * server answers; active records that a server answer has been applied. An intercepted, refused or
 * verification-needing answer leaves the flag as it was and reaches the caller as a failure, after
 * the server's dialog or text is shown or the ID card check is opened.
 */
package com.peltelin.driver.homepage.manager;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.KVStorageServiceProvider;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetListener;
import com.peltelin.driver.homepage.fiveoiwejuas.OnlineStatusGetter;
import com.peltelin.driver.homepage.fiveoiwejuas.OnlineStatusSetter;
import com.peltelin.driver.R;
import com.peltelin.driver.login.DriverLoginHelper;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.widget.dialog.CommonDialog;
import com.peltelin.driver.util.ToastUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 出车/收车状态管理：向服务端设置、查询司机的在线状态，保存在本地并通知监听者。
 */
public class CarStatusManager {

    /**
     * Storage file and key of the last state the server accepted; the constructor reads them once
     * and saveOnlineState writes them.
     */
    private static final String STORAGE_NAME = "car_status";
    private static final String KEY_ONLINE = "is_online";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CarStatusManager instance;

    /**
     * Copy-on-write lists let listeners register or unregister on any thread, even during a
     * dispatch, without breaking the loop.
     */
    private final List<OnCarStatusChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final List<CarStatusListener> carStatusListeners = new CopyOnWriteArrayList<>();
    private final List<StatusCallback> callbacks = new CopyOnWriteArrayList<>();

    private final KVStorageServiceProvider.Storage storage;

    /**
     * volatile, so a write made on one thread is seen by reads on other threads.
     */
    private volatile boolean online;

    /**
     * Whether the state was confirmed by the server since the app started.
     */
    private volatile boolean active;

    public static CarStatusManager getInstance() {
        if (instance == null) {
            synchronized (CarStatusManager.class) {
                if (instance == null) {
                    instance = new CarStatusManager();
                }
            }
        }
        return instance;
    }

    private CarStatusManager() {
        storage = KVStorageService.getInstance().getStorage(STORAGE_NAME);
        // The last known state holds until the server answers.
        online = storage.getBoolean(KEY_ONLINE, false);
    }

    public boolean isOnline() {
        return online;
    }

    /**
     * 是否已出车
     */
    public boolean isCarStarted() {
        return online;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * 出车（online）或收车，结果交给回调
     */
    public void setOnline(final boolean isOnline, final OnlineStatusCallback callback) {
        // The delegate wraps the caller's callback; every branch below ends in exactly one of its
        // two calls.
        final CarStatusCallbackDelegate delegate = new CarStatusCallbackDelegate(callback);
        // The server takes 1 for online and 0 for offline.
        new OnlineStatusSetter().setOnlineStatus(isOnline ? 1 : 0,
                new NetListener<OnlineStateServiceProvider.SetOnlineStatusResponse>() {
                    @Override
                    public void onSuccess(String tag, OnlineStateServiceProvider.SetOnlineStatusResponse response) {
                        // The intercept check runs before the errno check, so an intercepted
                        // answer shows its dialog even when errno is 0.
                        if (response != null && response.interceptData != null
                                && response.interceptData.hookInfo != null) {
                            // Intercepted by the server: its dialog says why, the state stays.
                            showInterceptDialog(response.interceptData);
                            delegate.onSetOnlineStatusFailure(response);
                            return;
                        }
                        // A null answer also counts as refused, but it has no text to show.
                        if (response == null || response.errno != 0) {
                            // Refused by the server: its text is shown, the state stays as it was.
                            if (response != null) {
                                ToastUtil.show(response.errmsg);
                            }
                            delegate.onSetOnlineStatusFailure(response);
                            return;
                        }
                        // Only going online is checked for verification; going offline skips this
                        // branch whatever need_verify says. For example, setOnline(true, cb) with
                        // errno 0 and need_verify equal to VERIFY_REQUIRED opens the ID card
                        // check, and cb hears failure while online stays unchanged.
                        if (isOnline && response.data != null
                                && response.data.need_verify == OnlineStateServiceProvider.SetOnlineStatusResponse.SetOnlineStatusData.VERIFY_REQUIRED) {
                            // The ID card check comes first; a passed check goes on duty again.
                            DriverLoginHelper.getInstance().validateIdCardForOnline(BaseRawActivity.getTopActivity());
                            delegate.onSetOnlineStatusFailure(response);
                            return;
                        }
                        // The flag is set before any listener is called, so a listener that reads
                        // isOnline sees the new value. carStatusListeners hear onUserStateChanged
                        // only here, for a change the driver asked for, and then hear
                        // onCarStatusChanged from dispatchOnlineStatus.
                        active = true;
                        updateOnlineState(isOnline);
                        saveOnlineState(isOnline);
                        for (CarStatusListener l : carStatusListeners) {
                            l.onUserStateChanged(isOnline);
                        }
                        dispatchOnlineStatus(isOnline, null);
                        // The caller hears success last, after storage and every listener are up
                        // to date.
                        delegate.onSetOnlineStatusSuccess(response);
                    }

                    @Override
                    public void onFailure(String tag, BaseNetResponse response) {
                        // The state stays as it was.
                        delegate.onSetOnlineStatusFailure(response == null ? null
                                : new OnlineStateServiceProvider.SetOnlineStatusResponse(response.errno, response.errmsg));
                    }
                });
    }

    /**
     * 向服务端查询在线状态，结果由 OnlineStateCallback 应用
     */
    public void refreshStatus() {
        new OnlineStatusGetter().getOnlineStatus(new OnlineStateCallback(this));
    }

    /**
     * The server asks the driver to go offline: the app goes offline and tells the callback
     * whether that took effect.
     */
    void requestOffline(boolean manual, final OfflineConfirmCallback callback) {
        // Runs through setOnline, so going offline gets the same server checks; the callback hears
        // true only when the state was changed and stored.
        setOnline(false, new OnlineStatusCallback() {
            @Override
            public void onStatusChangeSuccess(boolean succeeded) {
                callback.onResult(true);
            }

            @Override
            public void onStatusChangeFailed(boolean succeeded) {
                callback.onResult(false);
            }
        });
    }

    /**
     * Shows the dialog of an intercepted change on the page in front: one button, or two (the
     * left one the primary); each button tracks its click, tells the reporter, opens its link and
     * closes the dialog.
     */
    void showInterceptDialog(OnlineStateServiceProvider.SetOnlineStatusResponse.InterceptData data) {
        BaseRawActivity activity = BaseRawActivity.getTopActivity();
        DialogServiceProvider.DialogInfo info = data.hookInfo;
        // Nothing is shown without a live page in front or without dialog info, but the caller
        // still receives its failure.
        if (activity == null || activity.isFinishing() || info == null) {
            return;
        }
        // One reporter serves every button of this dialog and logs each click with the intercept
        // type.
        DialogServiceProvider.DialogCallback<Object> reporter = new InterceptReporter(data.type);
        CommonDialog dialog = new CommonDialog(activity);
        List<DialogServiceProvider.DialogInfo.DialogButtonInfo> buttons = info.button;
        // Two or more buttons give a two-button dialog built from the first two, with the first as
        // the left button; any further buttons are not shown.
        if (buttons != null && buttons.size() >= 2) {
            dialog.show(info.title, info.content, buttons.get(0).text, buttons.get(1).text,
                    new DualButtonDialogListener(null, buttons.get(0), reporter, activity, dialog, buttons.get(1)));
        } else {
            // With no button list, or an empty one, the single button has no info and uses the
            // app's default text; a button whose text is null gets the same default.
            DialogServiceProvider.DialogInfo.DialogButtonInfo only = buttons == null || buttons.isEmpty() ? null : buttons.get(0);
            String text = only != null && only.text != null ? only.text : activity.getString(R.string.driver_sdk_i_know);
            dialog.show(info.title, info.content, text, null,
                    new SingleButtonDialogListener(null, only, reporter, activity, dialog));
        }
    }

    /** Logs which way the driver answered an intercept dialog. */
    private static final class InterceptReporter extends DialogServiceProvider.DialogCallback<Object> {
        private final int type;

        InterceptReporter(int type) {
            this.type = type;
        }

        @Override
        public void onPositive(String tag, Object data, String from) {
            ApiLogger.getInstance().info("CarStatusManager", "intercept " + type + ": confirmed");
        }

        @Override
        public void onNegative(String tag, Object data, String from) {
            ApiLogger.getInstance().info("CarStatusManager", "intercept " + type + ": cancelled");
        }
    }

    void updateOnlineState(boolean isOnline) {
        // Also sets active, so any caller that applies a state through this method marks it as
        // confirmed by the server.
        active = true;
        online = isOnline;
    }

    void saveOnlineState(boolean isOnline) {
        storage.putBoolean(KEY_ONLINE, isOnline);
    }

    /**
     * Tells every listener the state; the response is the server's answer to a status query, or
     * null after a change the driver made.
     */
    void dispatchOnlineStatus(boolean isOnline, OnlineStateServiceProvider.GetOnlineStatusResponse response) {
        // Each change listener hears both halves: going online gives onOnlineChanged(true) and
        // then onOfflineChanged(false). The three listener groups are told in a fixed order:
        // change listeners first, then car status listeners, then status callbacks.
        for (OnCarStatusChangeListener l : listeners) {
            l.onOnlineChanged(isOnline);
            l.onOfflineChanged(!isOnline);
        }
        for (CarStatusListener l : carStatusListeners) {
            l.onCarStatusChanged(isOnline);
        }
        for (StatusCallback c : callbacks) {
            c.onStatusChanged(isOnline);
        }
    }

    public void addListener(OnCarStatusChangeListener listener) {
        // Null and already registered listeners are ignored, so each listener hears a dispatch at
        // most once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnCarStatusChangeListener listener) {
        listeners.remove(listener);
    }

    public void addCarStatusListener(CarStatusListener listener) {
        if (listener != null && !carStatusListeners.contains(listener)) {
            carStatusListeners.add(listener);
        }
    }

    public void addCallback(StatusCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(StatusCallback callback) {
        callbacks.remove(callback);
    }

    /** 在线/离线变化 */
    public interface OnCarStatusChangeListener {
        void onOfflineChanged(boolean offline);

        void onOnlineChanged(boolean online);
    }

    /** 出车状态与司机操作的变化 */
    public interface CarStatusListener {
        void onUserStateChanged(boolean state);

        void onCarStatusChanged(boolean currentCarStatus);
    }

    /** 在线状态变化的回调 */
    public interface StatusCallback {
        void onStatusChanged(boolean isOnline);
    }

    /** 设置在线状态的结果 */
    public interface OnlineStatusCallback {
        void onStatusChangeSuccess(boolean isOnline);

        void onStatusChangeFailed(boolean isOnline);
    }

    /** 手动收车的开始与结束 */
    public interface ManualOffListener {
        void onManualStartOff(boolean isOnline);

        void onManualEndOff(boolean isOffline);
    }

    /** 弹窗按钮操作的状态监听 */
    public interface StatusListener {
    }

    /** 收车确认的结果 */
    interface OfflineConfirmCallback {
        void onResult(boolean isConfirm);
    }
}
