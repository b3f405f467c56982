/*
 * Wraps the AudioRecordManager singleton and serves as its state, error, data and result listener,
 * passing each callback to its own set of registered listeners. The constructor registers the
 * internal helper listeners and the order-finished receiver, but the recorder is attached only by
 * setup(), so start, stop, pause, resume and upload calls do nothing until then. Start and resume
 * go through the permission checker, and the recorder's onStart/onResume callbacks check again for
 * an active order or an online car and for permission, stopping the recording if either is
 * missing. The integer recordState field records each step, and isRecording() reads it to guard
 * later calls.
 */
package com.peltelin.driver.gsui.audiorecorder.module;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.audiorecorder.AudioRecordManager;
import com.didi.sdk.audiorecorder.helper.RecordResultHelper;
import com.didi.sdk.audiorecorder.helper.recorder.AudioRecorder;
import com.didi.sdk.audiorecorder.model.RecordResult;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.OnlineStateService;
import com.peltelin.driver.gsui.audiorecorder.RecorderManager;
import com.peltelin.driver.gsui.audiorecorder.init.RecorderInit;
import com.peltelin.driver.gsui.audiorecorder.listener.state.PreStartStateListener;
import com.peltelin.driver.gsui.audiorecorder.utils.TrackHelper;
import com.peltelin.driver.gsui.audiorecorder.utils.TrackUtil;
import com.peltelin.driver.gsui.base.ApplicationHolder;
import com.didi.sdk.business.api.ContextProviderService;
import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.util.TrackingUtils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 录音 Module，负责初始化并管理录音流程
 */
public class RecordModule implements
        RecordResultHelper.ResultListener,
        AudioRecorder.OnRecorderErrorListener,
        AudioRecorder.OnRecordStateListener,
        AudioRecorder.OnRecordDataListener {

    private static final String TAG = "RecordModule -> ";
    /**
     * Passed to error listeners when permission is found missing at a start or resume callback.
     */
    private static final int NO_PERMISSION_CODE = -1;

    @NonNull
    RecordHost.RecordCallback callback;

    String recordTag;
    private AudioRecordManager recorder;

    /**
     * Copy-on-write sets ignore duplicate listeners and iterate over a snapshot, so a listener may
     * add or remove listeners while a dispatch is running.
     */
    private final Set<AudioRecorder.OnRecordStateListener> stateListeners = new CopyOnWriteArraySet<>();
    private final Set<AudioRecorder.OnRecorderErrorListener> errorListeners = new CopyOnWriteArraySet<>();
    private final Set<AudioRecorder.OnRecordDataListener> dataListeners = new CopyOnWriteArraySet<>();
    private final Set<RecordResultHelper.ResultListener> resultListeners = new CopyOnWriteArraySet<>();

    private BroadcastReceiver statusReceiver;
    private BroadcastReceiver offlineReceiver;
    /**
     * Starts at 6, the same value onStop sets, so isRecording() is false before any recording.
     */
    private int recordState = 6;

    /**
     * Static, so one callback object is kept across module instances; registerCarStatusListener
     * removes it before adding it again, which keeps a single registration.
     */
    private static CarStatusManager.StatusCallback carStatusCallback;

    /**
     * The register calls add helper objects through the addListener overloads, so they are in the
     * sets before setup() attaches the recorder.
     */
    public RecordModule(@NonNull RecordHost.RecordCallback callback) {
        this.callback = callback;
        new RecorderInit().init();
        registerTrackListener();
        registerRecorderListener();
        registerOrderFinishedReceiver();
        registerStatusListener();
    }

    /**
     * 录音模块初始化配置
     */
    public void setup() {
        // 获取 Recorder 实例
        recorder = AudioRecordManager.getInstance();
        // 设置产品线标识
        recorder.setProductLine("peltelin");
        recorder.setStateListener((AudioRecorder.OnRecordStateListener) this);
        recorder.setResultListener((RecordResultHelper.ResultListener) this);
        recorder.setErrorListener((AudioRecorder.OnRecorderErrorListener) this);
        // The module hooks itself in as data listener only when someone is listening; addListener
        // and removeDataListener keep this in sync after setup.
        if (dataListeners.size() > 0) {
            recorder.setDataListener((AudioRecorder.OnRecordDataListener) this);
        }
        registerActivityCallbacks();
        // 初始化打点
        TrackUtil.init();
        // 恢复录音上传任务
        resumeUploadTasks();
        registerStatusReceiver();
        registerCarStatusOfflineReceiver();
        registerDriverActivityCallbacks();
        // Removes and re-adds the shared static callback, so calling setup twice does not register
        // it twice.
        registerCarStatusListener();
        // 监听车辆在线状态变化
        observeOnlineState();
    }

    /**
     * Requires setup and a non-recording state; the start itself is deferred to a StartRecordTask
     * run by the permission checker.
     */
    public void startRecord() {
        if (recorder == null) {
            TrackHelper.log(TAG, "startRecord cancel. (didn't setup yet)");
            return;
        }
        if (isRecording()) {
            TrackHelper.log(TAG, "startRecord cancel. (is recording)");
            return;
        }
        // 交由权限检查器执行启动任务
        RecorderManager.getInstance().getPermissionChecker().execute(new StartRecordTask(this));
    }

    /**
     * Pre-start listeners get onBeforeStart first. The state is set to 1 before the recorder
     * starts, so isRecording() is already true and a second startRecord is rejected before the
     * onStart callback arrives.
     */
    final void startRecordInternal() {
        // 通知需要在启动前处理的监听者
        for (AudioRecorder.OnRecordStateListener l : stateListeners) {
            if (l instanceof PreStartStateListener) {
                ((PreStartStateListener) l).onBeforeStart();
            }
        }
        recordState = 1;
        TrackingUtils.trackEvent(9, "1");
        recorder.startRecord();
        TrackHelper.log(TAG, "mRecordManager startRecord");
    }

    /**
     * Allowed only in states 1, 3, 5 or 7. State 2 marks the request, and the recorder's onStop
     * later sets 6.
     */
    public void stopRecord() {
        if (!isRecording()) {
            TrackHelper.log(TAG, "stopRecord cancel. (no recording)");
            return;
        }
        if (recorder == null) {
            TrackHelper.log(TAG, "stopRecord cancel. (didn't setup yet)");
            return;
        }
        recordState = 2;
        TrackingUtils.trackEvent(9, "3");
        recorder.stopRecord();
        TrackHelper.log(TAG, "mRecordManager stopRecord");
    }

    public void resumeRecord() {
        if (recorder == null) {
            TrackHelper.log(TAG, "resumeRecord cancel. (didn't setup yet)");
            return;
        }
        if (isRecording()) {
            TrackHelper.log(TAG, "resumeRecord cancel. (is recording)");
            return;
        }
        // 交由权限检查器执行恢复任务
        RecorderManager.getInstance().getPermissionChecker().execute(new ResumeRecordTask(this));
    }

    /**
     * State 3 counts as recording, so repeated resumeRecord calls are rejected until a pause or
     * stop. Unlike start, stop and pause, no tracking event is sent here.
     */
    final void resumeRecorder() {
        recordState = 3;
        recorder.resumeRecord();
    }

    /**
     * State 4 marks the pause request, and onPause later sets 8; neither counts as recording, so
     * resumeRecord is accepted afterwards.
     */
    public void pauseRecord() {
        if (!isRecording()) {
            TrackHelper.log(TAG, "pauseRecord cancel. (no recording)");
            return;
        }
        if (recorder == null) {
            TrackHelper.log(TAG, "pauseRecord cancel. (didn't setup yet)");
            return;
        }
        recordState = 4;
        TrackingUtils.trackEvent(9, "7");
        recorder.pauseRecord();
        TrackHelper.log(TAG, "mRecordManager pauseRecord");
    }

    /**
     * True for the start and resume requests (1, 3) and their confirmations (5, 7); for example,
     * after pauseRecord (4) or onStop (6) it is false.
     */
    public boolean isRecording() {
        return recordState == 1 || recordState == 5 || recordState == 3 || recordState == 7;
    }

    public void resumeUploadTasks() {
        if(recorder==null){
            TrackHelper.log(TAG, "resumeUploadTasks cancel. (didn't setup yet)");
            return;
        }
        recorder.resumeUploadTasks();
    }

    public void addListener(AudioRecorder.OnRecordStateListener l) {
        stateListeners.add(l);
    }

    public void removeStateListener(AudioRecorder.OnRecordStateListener l) {
        stateListeners.remove(l);
    }

    public void addListener(AudioRecorder.OnRecorderErrorListener l) {
        errorListeners.add(l);
    }

    public void removeErrorListener(AudioRecorder.OnRecorderErrorListener l) {
        errorListeners.remove(l);
    }

    /**
     * Adding the first data listener after setup attaches this module to the recorder; before
     * setup, setup() does it.
     */
    public void addListener(AudioRecorder.OnRecordDataListener l) {
        dataListeners.add(l);
        if (dataListeners.size() > 0 && recorder != null) {
            recorder.setDataListener((AudioRecorder.OnRecordDataListener) this);
        }
    }


    /**
     * Removing the last data listener detaches the module. The null is cast to pick the
     * data-listener overload.
     */
    public void removeDataListener(AudioRecorder.OnRecordDataListener l) {
        dataListeners.remove(l);
        if (dataListeners.size() == 0 && recorder != null) {
            recorder.setDataListener((AudioRecorder.OnRecordDataListener) null);
        }
    }

    public void addListener(RecordResultHelper.ResultListener l) {
        resultListeners.add(l);
    }

    /**
     * Does nothing if setup has not run.
     */
    public void sliceAudioFile() {
        if (recorder != null) {
            TrackHelper.log(TAG, "sliceAudioFile");
            recorder.sliceAudioFile();
        }
    }

    /**
     * By now the state is 1 from startRecordInternal, so stopRecord in either early branch goes
     * ahead instead of being rejected as not recording. Missing permission also reaches error
     * listeners as -1.
     */
    @Override
    public void onStart() {
        RecorderManager.getInstance().getTracker().refreshStatus();
        if (!TrackHelper.hasActiveOrder() && !CarStatusManager.getInstance().isOnline()) {
            TrackHelper.log(TAG, "cancel dispatch onStart. (is offline)");
            stopRecord();
            return;
        }
        if (!RecorderManager.getInstance().getPermissionChecker().hasPermission()) {
            TrackHelper.log(TAG, "cancel dispatch onStart. (permission denied)");
            RecorderManager.getInstance().getTracker().onPermissionDenied();
            stopRecord();
            notifyRecorderError(NO_PERMISSION_CODE);
            return;
        }
        // The state moves to 5 even when the tracker suppresses listener dispatch.
        recordState = 5;
        RecorderManager.getInstance().getTracker().markRecording();
        TrackHelper.log(TAG, "onStart");
        if (!RecorderManager.getInstance().getTracker().isSuppressed()) {
            for (AudioRecorder.OnRecordStateListener l : stateListeners) {
                l.onStart();
            }
        }
    }

    /**
     * Same checks as onStart, but the confirmed state is 7.
     */
    @Override
    public void onResume() {
        RecorderManager.getInstance().getTracker().refreshStatus();
        if (!TrackHelper.hasActiveOrder() && !CarStatusManager.getInstance().isOnline()) {
            stopRecord();
            return;
        }
        if (!RecorderManager.getInstance().getPermissionChecker().hasPermission()) {
            RecorderManager.getInstance().getTracker().onPermissionDenied();
            stopRecord();
            notifyRecorderError(NO_PERMISSION_CODE);
            return;
        }
        recordState = 7;
        RecorderManager.getInstance().getTracker().markRecording();
        TrackHelper.log(TAG, "onResume");
        if (!RecorderManager.getInstance().getTracker().isSuppressed()) {
            for (AudioRecorder.OnRecordStateListener l : stateListeners) {
                l.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        // Set with no online or permission check, before the suppression test.
        recordState = 8;
        TrackHelper.log(TAG, "onPause");
        RecorderManager.getInstance().getTracker().refreshStatus();
        if (!RecorderManager.getInstance().getTracker().isSuppressed()) {
            for (AudioRecorder.OnRecordStateListener l : stateListeners) {
                l.onPause();
            }
        }
    }

    @Override
    public void onStop() {
        recordState = 6;
        TrackHelper.log(TAG, "onStop");
        RecorderManager.getInstance().getTracker().refreshStatus();
        if (!RecorderManager.getInstance().getTracker().isSuppressed()) {
            for (AudioRecorder.OnRecordStateListener l : stateListeners) {
                l.onStop();
            }
        }
    }

    /**
     * Recorder data errors go only to data listeners, not to the error listeners, and are dropped
     * while the tracker is suppressed.
     */
    @Override
    public void onError(int errorNo) {
        if (!RecorderManager.getInstance().getTracker().isSuppressed()) {
            for (AudioRecorder.OnRecordDataListener l : dataListeners) {
                l.onError(errorNo);
            }
        }
    }

    @Override
    public void onRecordResult(RecordResult result) {
        // Result callbacks are not subject to tracker suppression.
        for (RecordResultHelper.ResultListener l : resultListeners) {
            l.onRecordResult(result);
        }
    }

    @Override
    public void onRecordResult(RecordResult result, int calType, Throwable throwable) {
        for (RecordResultHelper.ResultListener l : resultListeners) {
            l.onRecordResult(result, calType, throwable);
        }
    }

    /**
     * Recorder errors and the permission code -1 share this dispatch, which has no suppression
     * check.
     */
    @Override
    public void onRecorderError(int errorNo) {
        notifyRecorderError(errorNo);
    }

    private void notifyRecorderError(int errorNo) {
        for (AudioRecorder.OnRecorderErrorListener l : errorListeners) {
            l.onRecorderError(errorNo);
        }
    }

    /**
     * Needs setup and a non-null order. For example, an order id of 42 gives {"orderId":[42]}, a
     * one-element array. Any exception from building the JSON or from the recorder is swallowed.
     */
    public void updateSpeechDetectParams(NOrderInfo currentOrder) {
        if (recorder == null) {
            TrackHelper.log(TAG, "updateSpeechDetectParams cancel. (didn't setup yet)");
            return;
        }
        if (currentOrder == null) {
            TrackHelper.log(TAG, "updateSpeechDetectParams cancel. (empty currentOrder)");
            return;
        }
        JSONObject param = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            array.put(currentOrder.mOrderId);
            param.put("orderId", array);
            ApiLogger.getInstance().log("updateSpeechDetectParams orderIds:" + param.toString());
            recorder.updateSpeechDetectParams(param);
        } catch (Throwable throwable) {
        }
    }

    private void registerTrackListener() {
        addListener(new TrackListener(this));
    }

    private void registerRecorderListener() {
        addListener(new RecorderListener(this));
    }

    private void registerStatusListener() {
        addListener(new StatusListener(this));
    }

    private void registerOrderFinishedReceiver() {
        // 注册服务单完成Receiver
        LocalBroadcastManager.getInstance(ContextProviderService.getInstance().getContext())
                .registerReceiver(new OrderFinishedReceiver(this),
                        new IntentFilter("action_order_serving_activity_finished"));
    }

    private void registerActivityCallbacks(){
        // 注册页面的生命周期监听
        DriverApplication.getApp().registerActivityLifecycleCallbacks(new ActivityCallback(this));
    }

    /**
     * Reuses one receiver object but registers it through TrackHelper on each call.
     */
    private void registerStatusReceiver() {
        if (statusReceiver == null) {
            statusReceiver = new StatusReceiver(this);
        }
        TrackHelper.registerLocalReceiver(statusReceiver, new IntentFilter("action_order_status_changed"));
    }

    /**
     * The null guard limits this registration to once per module.
     */
    private void registerCarStatusOfflineReceiver() {
        if (offlineReceiver == null) {
            offlineReceiver = new CarOfflineReceiver(this);
            LocalBroadcastManager.getInstance(DriverApplication.getApp()).registerReceiver(
                    offlineReceiver, new IntentFilter("action_car_status_offline")
            );
        }
    }

    final void registerCarStatusListener() {
        if (carStatusCallback == null) {
            carStatusCallback = new CarStatusCallback(this);
        } else {
            CarStatusManager.getInstance().removeCallback(carStatusCallback);
        }
        CarStatusManager.getInstance().addCallback(carStatusCallback);
    }

    private void registerDriverActivityCallbacks(){
        DriverApplication.getApp().registerActivityLifecycleCallbacks(new DriverActivityCallback(this));
    }

    /**
     * Each call adds a new method-reference callback. Going offline stops recording, and
     * stopRecord ignores this when nothing is recording.
     */
    private void observeOnlineState() {
        CarStatusManager.getInstance().addCallback(this::onOnlineChanged);
    }

    private void onOnlineChanged(boolean isOnline) {
        if (!isOnline) {
            stopRecord();
        }
    }
}
