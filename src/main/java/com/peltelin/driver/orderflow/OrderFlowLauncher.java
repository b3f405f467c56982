/*
 * launchOrderDetail wraps a detail request in the callback's pre and post calls. On a good answer
 * it hands the order to OrderStateHandler before openPage picks the page. openPage starts the
 * activity from the application context, which is why it adds the new-task flag.
 */
package com.peltelin.driver.orderflow;

import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.serving.ServingService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetListener;
import com.peltelin.driver.gsui.orderflow.orderrunning.OrderServingActivity;
import com.peltelin.driver.gsui.orderflow.tripend.view.TripEndActivity;
import com.peltelin.driver.orderflow.common.net.OrderNetService;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.common.net.model.OrderDetailResponse;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.manager.OrderStateHandler;
import com.peltelin.driver.sdk.util.StringUtils;

/**
 * Opens the page of an order by its id (intent extra "params_oid"): its detail is loaded, then an
 * open order shows on the serving page and a finished one on the trip-end page.
 */
public final class OrderFlowLauncher {

    /**
     * The status treated as finished; it selects the trip-end page.
     */
    static final int STATUS_FINISHED = 5;

    private OrderFlowLauncher() {
    }

    public static void launchOrderDetail(final Intent intent, final IOrderServingCallbacks.DetailCallback callback) {
        // A null intent or a missing id returns at once, without calling any callback.
        final String oid = intent != null ? intent.getStringExtra("params_oid") : null;
        if (StringUtils.isEmpty(oid)) {
            return;
        }
        // Called only once the id is known; onPostGetOrderDetail then follows whatever the answer
        // is.
        callback.onPreGetOrderDetail();
        new OrderNetService().requestOrderDetail(oid, new NetListener<OrderDetailResponse>() {
            @Override
            public void onSuccess(String tag, OrderDetailResponse data) {
                // A success with an errno other than 0, or without a current order, counts as no
                // order, and only onPostGetOrderDetail runs.
                NOrderInfo order = data != null && data.errno == 0 ? data.mCurOrder : null;
                if (order != null) {
                    // The order state is handled, with the launching intent's extras, before the
                    // page opens.
                    OrderStateHandler.getInstance().handleOrder(order, intent.getExtras());
                    callback.onGetOrderDetailData();
                    openPage(intent, order);
                }
                callback.onPostGetOrderDetail();
            }

            @Override
            public void onFailure(String tag, BaseNetResponse response) {
                ApiLogger.getInstance().info("OrderFlowLauncher detail failed: " + oid + " " + response);
                callback.onPostGetOrderDetail();
            }
        });
    }

    /**
     * Opens the page of a loaded order with the source's extras; a cancelled order opens none.
     */
    public static void openPage(Intent source, NOrderInfo order) {
        Context context = DriverApplication.getAppContext();
        Intent page;
        // Status 5 is checked before the serving check: a finished order opens the trip-end page
        // with only its id.
        if (order.mStatus == STATUS_FINISHED) {
            page = new Intent(context, TripEndActivity.class).putExtra("params_oid", order.mOrderId);
        } else if (order.mOrderId.equals(ServingService.getInstance().getOrder().getOid())) {
            // Otherwise only the order being served opens the serving page, carrying all of the
            // source's extras; any other order that is not finished opens nothing.
            page = new Intent(context, OrderServingActivity.class).putExtras(source);
        } else {
            return;
        }
        page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(page);
    }
}
