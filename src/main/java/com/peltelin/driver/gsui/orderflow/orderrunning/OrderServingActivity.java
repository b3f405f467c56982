package com.peltelin.driver.gsui.orderflow.orderrunning;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.serving.fiveoiwejuas.ServingKeys;
import com.peltelin.driver.R;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.common.util.SafetyTipsUtil;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;
import com.peltelin.driver.orderflow.OrderServingManager;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.didi.sdk.business.api.ApiLogger;

/**
 * The page of the order being served: its status and addresses, kept in step with the order by
 * the serving controller. Started with the order id under "params_oid"; the serving session
 * (the current order, the location collect) is set up through {@link OrderServingManager} and
 * ends with the page once the order has left the order store (finished or cancelled). Without
 * an order it closes.
 */
public class OrderServingActivity extends BaseRawActivity {

    private final OrderServingManager servingManager = new OrderServingManager();

    private NOrderInfo order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            servingManager.startServing(getIntent());
        } catch (Exception e) {
            ApiLogger.getInstance().info("OrderServingActivity no order: " + e.getMessage());
            finish();
            return;
        }
        order = OrderStore.getInstance().getCurrentOrder();
        setContentView(R.layout.flow_activity_order_serving);
        showOrder(order);
        servingManager.attachToActivity(getIntent(), this);
        SafetyTipsUtil.show(this);
    }

    private void showOrder(NOrderInfo order) {
        ((TextView) findViewById(R.id.flow_serving_oid)).setText(getString(R.string.flow_serving_oid, order.mOrderId));
        ((TextView) findViewById(R.id.flow_serving_from)).setText(order.mFromAddr);
        ((TextView) findViewById(R.id.flow_serving_to)).setText(order.mToAddr);
    }

    @Override
    public boolean isServingPage() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (order != null) {
            servingManager.release();
            SafetyTipsUtil.hide();
            if (OrderStore.getInstance().getOrder(order.mOrderId) == null) {
                servingManager.clearServing();
            }
        }
        LocalBroadcastManager.getInstance(getApplicationContext())
                .sendBroadcast(new Intent(ServingKeys.Keys.ActionKeys.ACTION_ORDER_SERVING_ACTIVITY_FINISHED));
    }
}
