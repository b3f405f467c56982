/*
 * Turns internal order and car-status broadcasts into two public local broadcasts, one for order
 * state and one for user state, both named after the app's package. onReceive maps each incoming
 * action to a builder that copies the order id and sets a state number, and dispatchBroadcast adds
 * the driver's phone, sends the intent through LocalBroadcastManager and logs it. Loading the
 * class also registers an instance with CarStatusManager, so online or offline changes send a
 * user-state broadcast even when no receiver was registered. register must be called to receive
 * the internal broadcasts.
 */
package com.peltelin.driver.orderflow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.DriverInfoService;
import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.sdk.DriverApplication;
import com.didi.sdk.business.api.ApiLogger;

public class StatusBroadcaster extends BroadcastReceiver implements CarStatusManager.CarStatusListener {

    public static final String orderStateAction;
    public static final String userStateAction;
    public static final String orderIdExtra = "order_id";
    public static final String phoneExtra = "phone";
    public static final String orderStateExtra = "order_state";
    public static final String userStateExtra = "user_state";
    public static final int NULL_ORDER = -1;

    static {
        // Runs once, when the class is first loaded, and adds a separate listener instance from
        // the one registerReceiver creates.
        CarStatusManager.getInstance().addCarStatusListener(new StatusBroadcaster());
        // Derived from the package name, so the action strings differ for each build that uses
        // another package.
        userStateAction = DriverApplication.getAppContext().getPackageName() + ".action.DRIVER_USER_STATE_CHANGED";
        orderStateAction = DriverApplication.getAppContext().getPackageName() + ".action.DRIVER_ORDER_STATE_CHANGED";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Intent newIntent = null;
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // Every branch leaves newIntent null when nothing matches; dispatchBroadcast then sends
        // nothing. For example, grabSucceedAction passes the filter but reaches default, so no
        // broadcast goes out.
        switch (action) {
            case OrderBottomActions.canceledByDriverAction:
            case OrderBottomActions.cancelByPassengerAction:
               newIntent = buildCancelIntent(intent);
                break;
            case OrderActionConstants.orderStatusChangedAction:
                newIntent = buildStatusChangedIntent(intent);
                break;
            case OrderActionConstants.finishSuccessAction:
                newIntent = buildFinishIntent(intent);
                break;
            case OrderActionConstants.statusErrorAction:
                newIntent = buildStateErrorIntent(intent);
                break;
            case "action_car_status_online":
            case "action_car_status_offline":
                newIntent = buildUserStateIntent();
                break;
                default:
        }
        dispatchBroadcast(newIntent);
    }

    private Intent buildFinishIntent(Intent intent){
        Intent newItent = new Intent(orderStateAction);
        newItent.putExtra(orderIdExtra, intent.getStringExtra("params_oid"));
        // A finished order is reported with state value 5, while a cancel reports 7 and an error
        // reports NULL_ORDER.
        newItent.putExtra(orderStateExtra, 5);
        return newItent;
    }

    private Intent buildStatusChangedIntent(Intent intent){
        Intent newItent = null;
        // Returns null, and so sends nothing, when the bundle or its order id is missing. A
        // missing status does not stop the broadcast; it is sent as NULL_ORDER (-1).
        Bundle bundle = intent.getBundleExtra(OrderParamKeys.statusChangedBundleParam);
        if(bundle == null){
            return newItent;
        }
        String orderId = bundle.getString(OrderParamKeys.orderChangeOidParam, null);
        int status = bundle.getInt(OrderParamKeys.orderChangeStatusParam, NULL_ORDER);
        if(TextUtils.isEmpty(orderId)){
            return  newItent;
        }
        newItent = new Intent(orderStateAction);
        newItent.putExtra(orderIdExtra, orderId);
        newItent.putExtra(orderStateExtra, status);
        return newItent;
    }

    private Intent buildStateErrorIntent(Intent intent){
        Intent newItent = new Intent(orderStateAction);
        newItent.putExtra(orderIdExtra, intent.getStringExtra("params_oid"));
        newItent.putExtra(orderStateExtra, NULL_ORDER);
        return newItent;
    }

    private Intent buildCancelIntent(Intent intent){
        Intent newItent = new Intent(orderStateAction);
        newItent.putExtra(orderIdExtra, intent.getStringExtra("params_oid"));
        newItent.putExtra(orderStateExtra, 7);
        return newItent;
    }

    private Intent buildUserStateIntent() {
        Intent newItent = new Intent(userStateAction);
        // Reports 1 when CarStatusManager says online and 0 otherwise; the boolean passed to the
        // listener methods is not used.
        newItent.putExtra(userStateExtra, CarStatusManager.getInstance().isOnline()?1:0);
        return newItent;
    }

    private void dispatchBroadcast(Intent intent){
        if(intent == null){
            return;
        }
        // Every outgoing intent, order or user state, carries the phone number as read when it is
        // sent.
        intent.putExtra(phoneExtra, DriverInfoService.getInstance().getPhone());
        LocalBroadcastManager
                .getInstance(DriverApplication.getAppContext())
                .sendBroadcast(intent);
        logBroadcast(intent);
    }

    @Override
    public void onUserStateChanged(boolean state) {
        dispatchBroadcast(buildUserStateIntent());
    }

    @Override
    public void onCarStatusChanged(boolean currentCarStatus) {
        dispatchBroadcast(buildUserStateIntent());
    }

    /**
     * Registers a new instance with the local broadcast manager each time it is called, so calling
     * it twice delivers every action twice.
     */
    private static void registerReceiver(Context context) {
        StatusBroadcaster orderStatusBroadcastReceiver = new StatusBroadcaster();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(OrderActionConstants.finishSuccessAction);
        intentFilter.addAction(OrderActionConstants.orderStatusChangedAction);
        intentFilter.addAction(OrderBottomActions.canceledByDriverAction);
        intentFilter.addAction(OrderBottomActions.cancelByPassengerAction);
        intentFilter.addAction(OrderActionConstants.statusErrorAction);
        intentFilter.addAction("action_car_status_online");
        intentFilter.addAction("action_car_status_offline");
        intentFilter.addAction(OrderActionConstants.grabSucceedAction);
        LocalBroadcastManager.getInstance(context).registerReceiver(orderStatusBroadcastReceiver, intentFilter);
    }

    public static void register(Context context) {
        StatusBroadcaster.registerReceiver(context);
    }

    private void logBroadcast(Intent intent){
        String action = intent.getAction();
        String phone = intent.getStringExtra(phoneExtra);
        // The missing extra reads as -1 in both cases, but only the one that matches the action is
        // logged.
        int userStatus = intent.getIntExtra(userStateExtra, NULL_ORDER);
        int orderStatus = intent.getIntExtra(orderStateExtra, NULL_ORDER);
        String oid = intent.getStringExtra(orderIdExtra);
        StringBuilder logSb = new StringBuilder();
        logSb.append("StatusBroadcaster action =")
                .append(action)
                .append(" ,phone = ")
                .append(phone);
        // Picks the fields to log by action: user-state intents log their status, and all others
        // log order status and id.
        if(userStateAction.equalsIgnoreCase(action)){
            logSb.append(" ,userStatus = ")
                    .append(userStatus);
        }else{
            logSb.append(" , orderStatus = ")
                    .append(orderStatus)
                    .append(" , oid = ")
                    .append(oid);
        }
        ApiLogger.getInstance().info(logSb.toString());
    }
}
