/*
 * register installs one instance on the app's LocalBroadcastManager for
 * ACTION_UPLOAD_COLLECT_INFO, and each broadcast carries a serialized CollectInfo under
 * AppConstants.paramCollectInfo. onReceive adds data to that object from the shared order, sensor
 * and location singletons. CollectMessageBuilder then turns it, together with the location filter
 * list, into a BinaryMsg, and the send is posted through Schedulers.
 */
package com.peltelin.driver.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.fiveoiwejuas.MessageBusProxy;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.peltelin.driver.collect.CollectInfo;
import com.peltelin.driver.collect.CollectLocationInfoManager;
import com.peltelin.driver.collect.CollectMessageBuilder;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;
import com.peltelin.driver.sdk.location.LocationManager;
import com.peltelin.driver.sdk.location.MvpLocation;
import com.peltelin.driver.sdk.util.SensorCollector;
import com.peltelin.driver.util.AppConstants;

/**
 * The uploader of the collect job: each upload the collect timer dispatches becomes a location
 * report (the last fix, the sensors, the driver's state and the served order under its id) that
 * goes to the collect server through the push connection. No fix yet, no report.
 */
public final class CollectUploader extends BroadcastReceiver {

    public static final String ACTION_UPLOAD_COLLECT_INFO = "ACTION_UPLOAD_COLLECT_INFO";

    /**
     * Static, so that repeated register calls, even from different contexts, keep a single
     * receiver.
     */
    private static CollectUploader registered;

    /** Takes the collect uploads from now on; once per process. */
    public static synchronized void register(Context context) {
        if (registered == null) {
            registered = new CollectUploader();
            // The application context is used, so the manager does not hold an activity.
            LocalBroadcastManager.getInstance(context.getApplicationContext())
                    .registerReceiver(registered, new IntentFilter(ACTION_UPLOAD_COLLECT_INFO));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra is dropped.
        CollectInfo info = (CollectInfo) intent.getSerializableExtra(AppConstants.paramCollectInfo);
        if (info == null) {
            return;
        }
        SensorCollector sensors = SensorCollector.getInstance();
        // Starts sensor collection on the first upload if nothing else has started it; later
        // uploads reuse it.
        if (!sensors.isAcquiring()) {
            sensors.start();
        }
        NOrderInfo order = OrderStore.getInstance().getCurrentOrder();
        // The served order's id and status overwrite the info only when the store has an order and
        // the info already carries one; otherwise trackId and orderStatus stay as they were sent.
        if (order != null && info.mOrder != null) {
            info.trackId = order.mOrderId;
            info.orderStatus = order.mStatus;
        }
        // The last location the manager holds; no new location is requested here.
        MvpLocation location = LocationManager.getInstance().getLastLocation();
        final BinaryMsg message = CollectMessageBuilder.buildMessage(
                CollectLocationInfoManager.getInstance().getFilterList(), info, location);
        if (message == null) {
            ApiLogger.getInstance().debug("CollectUploader: no location to report");
            return;
        }
        // LocalBroadcastManager delivers on the main thread, so the push send is moved off it;
        // message is final so that the lambda can capture it.
        Schedulers.execute(() -> {
            MessageBusProxy.getInstance().send(MsgType.kMsgTypeCollectSvrNoRspReq.getValue(), message);
        });
    }
}
