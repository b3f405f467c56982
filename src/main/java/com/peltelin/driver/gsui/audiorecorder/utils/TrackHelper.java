/*
 * Static helpers for the recorder tracking code. Logging goes through RecordLogger and skips empty
 * or null input without logging anything. Receivers are registered and broadcasts sent against the
 * application context, both globally and through LocalBroadcastManager. Login status and the
 * current order are also looked up here. The register and unregister calls catch any exception and
 * log it instead of throwing, while the send methods do not catch.
 */
package com.peltelin.driver.gsui.audiorecorder.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.audiorecorder.utils.RecordLogger;
import com.didi.sdk.business.api.DriverLoginService;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;
import com.peltelin.driver.sdk.DriverApplication;

public final class TrackHelper {

    private TrackHelper() {
    }

    public static void log(String message) {
        if (!TextUtils.isEmpty(message)) {
            RecordLogger.info(message);
        }
    }

    /**
     * Pieces are joined with no separator: ("TrackModule -> ", "onManualEndOff") logs "TrackModule
     * -> onManualEndOff", and a null piece is appended as "null". A call with a single String
     * argument resolves to log(String) instead.
     */
    public static void log(String... messages) {
        if (messages != null && messages.length > 0) {
            final StringBuilder sb = new StringBuilder();
            for (String m : messages) {
                sb.append(m);
            }
            RecordLogger.info(sb.toString());
        }
    }

    public static void log(Throwable throwable) {
        if (throwable != null) {
            RecordLogger.error("", throwable);
        }
    }

    public static void log(String tag, Throwable tr) {
        // Logs only when the tag is non-empty and the throwable is non-null; otherwise nothing is
        // logged.
        if (!TextUtils.isEmpty(tag) && tr != null) {
            RecordLogger.error(tag, tr);
        }
    }

    public static Context getAppContext() {
        // Every helper here gets its context through this method, so receivers are tied to the
        // application rather than to an activity.
        return DriverApplication.getInstance().getApplicationContext();
    }

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        try {
            getAppContext().registerReceiver(receiver, filter);
        } catch (Exception e) {
            log("regReceiver exception.", e);
        }
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        // A failure here, such as Android's IllegalArgumentException for a receiver that was never
        // registered, is caught and logged and never reaches the caller.
        try {
            getAppContext().unregisterReceiver(receiver);
        } catch (Exception e) {
            log("unregReceiver exception.", e);
        }
    }

    public static void sendBroadcast(Intent intent) {
        getAppContext().sendBroadcast(intent);
    }

    public static void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        try {
            LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(receiver, filter);
        } catch (Exception e) {
            log("regLocalReceiver exception.", e);
        }
    }

    public static void unregisterLocalReceiver(BroadcastReceiver receiver) {
        try {
            LocalBroadcastManager.getInstance(getAppContext()).unregisterReceiver(receiver);
        } catch (Exception e) {
            log("unregLocalReceiver exception.", e);
        }
    }

    public static void sendLocalBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(intent);
    }

    public static int getServiceStatus() {
        return DriverLoginService.getInstance().getStatus();
    }

    public static NOrderInfo getCurrentOrder() {
        return OrderStore.getInstance().getCurrentOrder();
    }

    public static String getCurrentOrderId() {
        NOrderInfo orderInfo = getCurrentOrder();
        // Returns null when there is no current order.
        return orderInfo != null ? orderInfo.mOrderId : null;
    }

    public static boolean hasActiveOrder() {
        // A current order is checked first. Otherwise any non-null current BaseRawActivity counts,
        // and an exception while fetching it yields false.
        if (getCurrentOrder() != null) {
            return true;
        }
        boolean hasBuoyOrder = false;
        try {
            hasBuoyOrder = BaseRawActivity.getCurrentActivity() != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasBuoyOrder;
    }

}
