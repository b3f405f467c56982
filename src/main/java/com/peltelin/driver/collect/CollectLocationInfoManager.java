/*
 * Keeps a single timer that packs the current order, online state, GPS source, last status and car
 * level into a CollectInfo on each tick and dispatches it to UploadDispatcher under
 * ACTION_UPLOAD_COLLECT_INFO. Status changes, charging completion, explicit start or
 * instant-upload calls and stale location updates from CollectLocationListener all lead to
 * restartTimer, which cancels the old timer before starting a new one. The first getInstance call
 * builds the instance, registers the location listener and loads OrderFilter implementations into
 * the FilterList that message building reads later.
 */
package com.peltelin.driver.collect;

import android.os.Bundle;

import com.didi.sdk.business.api.DriverProfile;
import com.didi.sdk.business.api.broadorder.OrderFilter;
import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderStatus;
import com.didi.sdk.foundation.protobuf.GPSSource;
import com.didichuxing.foundation.service.ReflectTool;
import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.sdk.location.LocationManager;
import com.peltelin.driver.sdk.location.MvpLocationListener;
import com.didi.sdk.business.api.ApiLogger;
import com.peltelin.driver.sdk.util.CountDownTimer2;
import com.peltelin.driver.upload.UploadDispatcher;

/** 上传定位管理类。
 */
public final  class CollectLocationInfoManager {

    public static final int STATUS_ORDER_SERVING = 1;
    public static final int STATUS_ON = 9999;
    public static final int STATUS_OFF = 10000;
    private static final int TIMEOUT_MS = 2 * 60 * 1000;
    private static final int DEFAULT_INTERVAL_MS = 3000;
    /**
     * Static and starts at -1; onStatusChanged overwrites it with every status except STATUS_NONE,
     * so a zero status leaves the previous value in place to be reported as sStatus.
     */
    private static int lastStatus = -1;
    private OrderStatus currentOrder;
    /**
     * Null until the first restart; only one timer is kept live so that ticks from an old timer do
     * not double up with a new one.
     */
    private UploadCountDownTimer countDownTimer;

    // 当前上传的时间间隔
    int uploadIntervalMs = DEFAULT_INTERVAL_MS;
    // 上一次的时间间隔
    private long lastIntervalMs = 0;
    private final FilterList filterList = new FilterList();
    // 最后一次更新的时间
    long lastUpdateTime;

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it with LocationManager.
     */
    private MvpLocationListener locationListener = new CollectLocationListener(this);

    private CollectLocationInfoManager() {
        LocationManager.getInstance().registerListener(locationListener);
        registerFilters();
    }

    /**
     * The holder class is initialized on the first getInstance call, and that is when the
     * constructor runs.
     */
    private static final class InstanceHolder {
        private static final CollectLocationInfoManager INSTANCE = new CollectLocationInfoManager();
    }

    public static final CollectLocationInfoManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Each tick calls notifyUpload once per interval; onFinish does nothing because the total time
     * passed in is Long.MAX_VALUE.
     */
    private class UploadCountDownTimer extends CountDownTimer2 {

        public UploadCountDownTimer(long totalTime, long countDownInterval) {
            super(totalTime, countDownInterval);
            ApiLogger.getInstance().infoWithTag("TimeCounter:",
                    "countDownInterval:" + countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            notifyUpload();
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Resets to 3000 ms and restarts unconditionally, without recording the interval in
     * lastIntervalMs.
     */
    public void startUpload() {
        uploadIntervalMs = DEFAULT_INTERVAL_MS;
        restartTimer(uploadIntervalMs);
        ApiLogger.getInstance().verbose("startUpload");
    }
    /**
     * 注册filter
     */
    private void registerFilters() {
        // Every implementation ReflectTool finds is added in load order, and that order later
        // decides whose config getFilterConfig returns.
        for (OrderFilter implementor : ReflectTool.load(OrderFilter.class)) {
            filterList.addFilter(implementor);
        }
    }

    public void setCurrentOrder(OrderStatus currentOrder) {
        ApiLogger.getInstance().infoWithTag("CollectLocationInfoManager:", "order:" + (currentOrder == null));
        this.currentOrder = currentOrder;
    }

    public void onStatusChanged(int status) {
        ApiLogger.getInstance().infoWithTag("CollectLocationInfoManager:", "status:" + status);

        if (status != CollectStatusCodes.STATUS_NONE) {
            lastStatus = status;
        }

        // Each of the three known statuses sets the default 3000 ms; STATUS_OFF does so only when
        // OrderStore has no current order, and any other status keeps the current interval.
        if (status == STATUS_ON) {
            uploadIntervalMs = DEFAULT_INTERVAL_MS;
            ApiLogger.getInstance().info("STATUS_ON: " + uploadIntervalMs);
        } else if (status == STATUS_OFF) {
            // 仅在没有当前订单时重置间隔
            if (com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore.getInstance().getCurrentOrder() == null) {
                uploadIntervalMs = DEFAULT_INTERVAL_MS;
                ApiLogger.getInstance().info("STATUS_OFF: " + uploadIntervalMs);
            }
        } else if (status == STATUS_ORDER_SERVING) {
            uploadIntervalMs = DEFAULT_INTERVAL_MS;
            ApiLogger.getInstance().info("STATUS_ORDER_SERVING: " + uploadIntervalMs);
        }
        // Restarts only when the interval differs from the last one applied: lastIntervalMs starts
        // at 0, so the first call with 3000 restarts the timer and a later call with 3000 does
        // not.
        updateUploadInterval(status, uploadIntervalMs);
    }

    /**
     * Maps charging completion onto the online or offline status path, so the timer follows the
     * same interval rules as a real status change.
     */
    public void onChargingFinished() {
        if (CarStatusManager.getInstance().isOnline()) {
            onStatusChanged(STATUS_ON);
        } else {
            onStatusChanged(STATUS_OFF);
        }
        ApiLogger.getInstance().info("STATUS_FINISH_CHARGING: " + uploadIntervalMs);
    }

    public static final int VALUE_ONE = 1;

    /**
     * Restarts the timer at the current interval rather than calling notifyUpload directly.
     */
    public void instantUpload() {
        ApiLogger.getInstance().infoWithTag("CollectLocationInfoManager:", "instantUpload:");
        scheduleUpload(uploadIntervalMs);
    }

    private void restartTimer(long intervalMs) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A total time of Long.MAX_VALUE keeps ticks coming at intervalMs until cancel is called.
        countDownTimer = new UploadCountDownTimer(Long.MAX_VALUE, intervalMs);
        countDownTimer.start();
    }

    /**
     * Package-private entry used by CollectLocationListener; like startUpload it does not record
     * the interval in lastIntervalMs.
     */
    final void scheduleUpload(long intervalMs) {
        restartTimer(intervalMs);
    }

    private void updateUploadInterval(int status, long uploadIntervalMs) {
        if (lastIntervalMs != uploadIntervalMs) {
            restartTimer(uploadIntervalMs);
            lastIntervalMs = uploadIntervalMs;
        }
    }

    /**
     * Builds a fresh snapshot on every call and passes it as a Serializable inside the Bundle.
     */
    public void notifyUpload() {
        ApiLogger.getInstance().debugWithTag("TimeCounter:", "doSendNotifyUpload:");
        Bundle args = new Bundle();
        args.putSerializable("param_collect_info", buildCollectInfo());
        UploadDispatcher.dispatch("ACTION_UPLOAD_COLLECT_INFO", args);
    }

    public void touchLastUpdate() {
        // A zero interval is replaced by 3000 ms; the timestamp feeds the listener's 120-second
        // staleness check.
        if (uploadIntervalMs == 0) {
            uploadIntervalMs = DEFAULT_INTERVAL_MS;
        }
        lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * Offline wins over any order and yields STATUS_IDLE (1); online with no order yields
     * STATUS_ORDER_PENDING (2). Type checks run in order and the first match wins: typeOne or
     * special give STATUS_OFF (3), typeTwo gives 4, typeFour gives 5, any other type gives 6.
     */
    private int computeBizStatus() {
        if (!CarStatusManager.getInstance().isOnline()) {
            return CollectStatusCodes.STATUS_IDLE;
        }
        if (currentOrder != null) {
            if (currentOrder.isTypeOne()) {
                return CollectStatusCodes.STATUS_OFF;
            } else if (currentOrder.isTypeSpecial()) {
                return CollectStatusCodes.STATUS_OFF;
            } else if (currentOrder.isTypeTwo()) {
                return CollectStatusCodes.STATUS_ORDER_CANCELLED;
            } else if (currentOrder.isTypeFour()) {
                return CollectStatusCodes.STATUS_CODE_5;
            }
            return CollectStatusCodes.STATUS_CODE_6;
        }
        return CollectStatusCodes.STATUS_ORDER_PENDING;
    }

    private int computeGpsSource() {
        if (LocationManager.getInstance().isUsingGps()) {
            return GPSSource.GPSSourceFromGPSModel.getValue();
        }
        return GPSSource.GPSSourceFromNetwork.getValue();
    }

    /**
     * orderStatus, plutus_data, trackId and isBilling are left at their defaults here, 0 or null.
     */
    private CollectInfo buildCollectInfo() {
        CollectInfo collectInfo = new CollectInfo();
        collectInfo.mOrder = currentOrder;
        collectInfo.bizStatus = computeBizStatus();
        collectInfo.gpsSource = computeGpsSource();
        collectInfo.sStatus = lastStatus;
        collectInfo.carLevel = DriverProfile.getInstance().getCarLevel();
        return collectInfo;
    }

    public FilterList getFilterList() {
        return filterList;
    }
}
