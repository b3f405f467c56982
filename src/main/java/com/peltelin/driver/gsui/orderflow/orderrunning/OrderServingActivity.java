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
import com.peltelin.driver.orderflow.ordercontrol.servingcontroller.ServingController;
import com.peltelin.driver.orderflow.ordercontrol.servingcontroller.impl.ServingControllerImpl;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.util.StringUtils;

/**
 * The page of the order being served: its status and addresses, kept in step with the order by
 * the serving controller. Started with the order id under "params_oid"; without an order it
 * closes.
 */
public class OrderServingActivity extends BaseRawActivity {

    private ServingController servingController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NOrderInfo order = resolveOrder(getIntent());
        if (order == null) {
            finish();
            return;
        }
        setContentView(R.layout.flow_activity_order_serving);
        showOrder(order);
        servingController = new ServingControllerImpl(this);
        servingController.init(getIntent());
        SafetyTipsUtil.show(this);
    }

    /**
     * The order named by the intent becomes current when it is stored; otherwise the current one.
     */
    private NOrderInfo resolveOrder(Intent intent) {
        String oid = intent != null ? intent.getStringExtra(ServingKeys.Keys.ParamKeys.PARAMS_OID) : null;
        if (!StringUtils.isEmpty(oid) && OrderStore.getInstance().getOrder(oid) != null) {
            OrderStore.getInstance().setCurrentOrderId(oid);
        }
        return OrderStore.getInstance().getCurrentOrder();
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
        if (servingController != null) {
            servingController.release();
            SafetyTipsUtil.hide();
        }
        LocalBroadcastManager.getInstance(getApplicationContext())
                .sendBroadcast(new Intent(ServingKeys.Keys.ActionKeys.ACTION_ORDER_SERVING_ACTIVITY_FINISHED));
    }
}
