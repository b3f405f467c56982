package com.peltelin.driver.gsui.orderflow.tripend.view;

import android.os.Bundle;
import android.widget.TextView;

import com.didi.sdk.business.api.serving.fiveoiwejuas.ServingKeys;
import com.peltelin.driver.R;
import com.peltelin.driver.sdk.BaseRawActivity;

/**
 * The page after a trip has ended, for the order under "params_oid"; "params_scene" tells which
 * end scene (1 to 3) opened it.
 */
public class TripEndActivity extends BaseRawActivity {

    private int scene;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scene = getIntent().getIntExtra("params_scene", 1);
        orderId = getIntent().getStringExtra(ServingKeys.Keys.ParamKeys.PARAMS_OID);
        setContentView(R.layout.flow_activity_trip_end);
        ((TextView) findViewById(R.id.flow_trip_end_oid)).setText(getString(R.string.flow_serving_oid, orderId));
    }

    public int getScene() {
        return scene;
    }

    public String getOrderId() {
        return orderId;
    }
}
