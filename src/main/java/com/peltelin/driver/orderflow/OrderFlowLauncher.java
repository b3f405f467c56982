// PROVISIONAL: owned by flow
package com.peltelin.driver.orderflow;

import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.ContextProviderService;
import com.peltelin.driver.gsui.orderflow.orderrunning.OrderServingActivity;

/** Opens the order pages. */
public final class OrderFlowLauncher {

    private OrderFlowLauncher() {
    }

    /** Opens the serving page of the order named by the intent's params_oid. */
    public static void launchOrderDetail(Intent intent, IOrderServingCallbacks.DetailCallback callback) {
        if (callback != null) {
            callback.onPreGetOrderDetail();
        }
        Context context = ContextProviderService.getInstance().getContext();
        Intent page = new Intent(context, OrderServingActivity.class);
        page.putExtras(intent);
        page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(page);
        if (callback != null) {
            callback.onGetOrderDetailData();
            callback.onPostGetOrderDetail();
        }
    }
}
