/*
 * Finishes an order. finishOrder stamps the local end time, saves the order, triggers a location
 * upload, shows a loading dialog and posts dFinishOrder/index with a FinishOrderNetCallback. The
 * request carries that end time in seconds plus each non-null fee entry from an end-charge
 * response passed in the constructor's bundle. The callback later calls handleFinishOrderSuccess
 * or handleFinishOrderFail, which share activity, orderInfo and callback with this object.
 * activity and orderInfo are package-visible because the callbacks read them.
 */
package com.peltelin.driver.orderflow.common.util;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.broadorder.BroadOrderServiceHolder;
import com.didi.sdk.business.api.serving.fiveoiwejuas.ServingKeys;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequest;
import com.peltelin.driver.R;
import com.peltelin.driver.collect.CollectLocationInfoManager;
import com.peltelin.driver.orderflow.IOrderServingCallbacks;
import com.peltelin.driver.orderflow.common.net.OrderNetRequest;
import com.peltelin.driver.orderflow.common.net.model.NOrderEndChargeResponse;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;
import com.peltelin.driver.sdk.DriverApplication;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.tools.utils.TimeUtil;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * order finish utility class, handle network request, success/fail callback
 */
public class FinishOrderUtil {

    FragmentActivity activity;
    NOrderInfo orderInfo;
    private IOrderServingCallbacks.ITripEndCallback callback;
    private NOrderEndChargeResponse endChargeResponse;

    public FinishOrderUtil(FragmentActivity activity, NOrderInfo orderInfo, IOrderServingCallbacks.ITripEndCallback callback,
                           Bundle orderBillData) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.callback = callback;
        
        // Without a bundle, or without that key in it, endChargeResponse stays null and the
        // request is sent with no fee parameters.
        if (orderBillData != null) {
            endChargeResponse = (NOrderEndChargeResponse) orderBillData
                    .getSerializable("extra_data_order_bill_key");
        }
    }

    public void finishOrder() {
        if (orderInfo == null || activity == null) {
            return;
        }

        // beginFinishOrder must run before requestFinishOrder, because the request reads the end
        // time it sets for dest_timestamp.
        beginFinishOrder();
        CollectLocationInfoManager.getInstance().instantUpload();
        OrderDialogHelper.showLoading(activity);
        requestFinishOrder();
    }

    private void requestFinishOrder() {
        NetRequest request = buildFinishOrderRequest();
        // buildFinishOrderRequest returns null when orderInfo is null, and then no callback will
        // close the loading dialog shown by finishOrder, so it is closed here.
        if (request == null) {
            OrderDialogHelper.dismissLoading();
            return;
        }

        OrderNetRequest net = new OrderNetRequest();
        net.finishOrder(request, new FinishOrderNetCallback(this));
    }

    /**
     * isErrNoNotEqualsZero is true for a server answer with a non-zero errno and false for a
     * failed request reported through onFailure, which decides how showFinishError reports it.
     */
    void handleFinishOrderFail(BaseNetResponse error, boolean isErrNoNotEqualsZero) {
        ApiLogger.getInstance()
                .info("FinishOrderUtil handleFinishOrderFail "
                        + (error != null ? error.errno + "|" + error.errmsg : "NULL" + "isErrNoNotEqualsZero:" + isErrNoNotEqualsZero));
        
        showFinishError(error, isErrNoNotEqualsZero);
    }

    private void showFinishError(BaseNetResponse error, boolean isErrNoNotEqualsZero) {
        String errorMsg = StringUtils.getString(DriverApplication.getInstance(), R.string.driver_sdk_network_error);

        OrderDialogHelper.dismissLoading();

        // A failed request always shows the generic network message. For server answers the
        // server's errmsg is shown when it is non-empty, and a dialog with the generic message
        // appears only for a null error. A non-null error with an empty errmsg shows nothing
        // before the callback runs.
        if (!isErrNoNotEqualsZero) {
            ToastUtil.show(errorMsg);
        } else {
            if (error != null && !StringUtils.isEmpty(error.errmsg)) {
                errorMsg = error.errmsg;
                ToastUtil.show(errorMsg);
            }
            if (error == null) {
                OrderDialogHelper.showErrorDialog(errorMsg, activity);
            }
        }

        // Pass only the error to outer callback
        if (callback != null) {
            callback.onFailure(error);
        }
    }

    /**
     * The steps run in this order: status update, broadcasts, outer callback, then removal from
     * OrderStore, so the order is still stored while the synchronous broadcast's receivers and the
     * callback run.
     */
    final void handleFinishOrderSuccess(BaseNetResponse response) {
        markOrderFinished();
        sendFinishOrderBroadcast();
        notifyFinishCallback(response);
        OrderStore.getInstance()
                .removeOrder(orderInfo.mOrderId);
    }

    private void sendFinishOrderBroadcast() {
        ApiLogger.getInstance()
                .info("FinishOrderUtil ------ sendFinishOrderBroadcast()");
        Application application = DriverApplication.getInstance().getApplication();

        Intent intent = new Intent("action.get.dayinfo");
        LocalBroadcastManager.getInstance(application).sendBroadcast(intent);

        // sendBroadcastSync delivers the finish notice to its receivers before this method
        // returns, unlike the asynchronous day-info broadcast above.
        Intent intentNotify = new Intent("action_order_finish_success");
        intentNotify.putExtra("order_passenger_id", orderInfo.passenger_id);
        intentNotify.putExtra(ServingKeys.Keys.ParamKeys.ORDER_BUSINESS_ID, orderInfo.mImProductId);
        intentNotify.putExtra("params_oid", orderInfo.mOrderId);
        LocalBroadcastManager.getInstance(application).sendBroadcastSync(intentNotify);
    }

    private void notifyFinishCallback(BaseNetResponse response) {
        if (callback != null) {
            callback.onSuccess(response);
        } else {
            ApiLogger.getInstance()
                    .info("FinishOrderUtil CallBack NULL  mCallBack = " + callback);
            ApiLogger.getInstance()
                    .error("FinishOrderUtil CallBack NULL  mCallBack = " + callback);
        }
        // setState(1) and the location upload run whether or not a callback is set.
        BroadOrderServiceHolder.getInstance().setState(1);
        CollectLocationInfoManager.getInstance().instantUpload();
        ApiLogger.getInstance()
                .info("dFinishOrder  handleFinishOrderResultSuccess");
    }

    private void markOrderFinished() {
        if (orderInfo == null) {
            return;
        }
        // The status is set to 5 both on the in-memory order and in OrderStore.
        orderInfo.mStatus = 5;
        OrderStore.getInstance()
                .updateOrderStatus(orderInfo.mOrderId, orderInfo.mStatus);

    }

    private void beginFinishOrder() {
        StringBuilder builder = new StringBuilder("finish order clicked");
        orderInfo.mLocalOrderData.mEndTime = TimeUtil.currentTime();
        OrderStore.getInstance()
                .updateOrder(orderInfo);
        ApiLogger.getInstance().info(builder.toString());
        ApiLogger.getInstance().info(">>order done, try to send finish order");
    }

    private NetRequest buildFinishOrderRequest() {
        if (orderInfo == null) {
            return null;
        }
        NetRequest.Builder builder = new NetRequest.Builder();
        // dest_timestamp divides the stored end time by 1000 with integer division, so 90500
        // becomes 90.
        builder.api("dFinishOrder/index")
                .param("oid", orderInfo.mOrderId)
                .param("dest_timestamp", orderInfo.mLocalOrderData.mEndTime / 1000L);

        if (endChargeResponse != null) {
            if (endChargeResponse.mData != null) {
                if (null != endChargeResponse.mData.bill_info) {
                    int size = endChargeResponse.mData.bill_info.size();
                    if (size > 0) {
                        Map<String, String> map = new HashMap<String, String>();
                        // Each non-null bill_info entry adds its fee_key as a request parameter
                        // with its fee_value. Null entries are skipped, and an empty list adds
                        // none.
                        for (int i = 0; i < size; i++) {
                            NOrderEndChargeResponse.OrderFeeInfo orderFeeInfo = endChargeResponse.mData.bill_info.get(i);
                            if (orderFeeInfo != null) {
                                builder.param(orderFeeInfo.fee_key, orderFeeInfo.fee_value);
                                map.put(orderFeeInfo.fee_key, orderFeeInfo.fee_value);
                            }
                        }
                    }
                }
            }

        }

        return builder.build();
    }
}
