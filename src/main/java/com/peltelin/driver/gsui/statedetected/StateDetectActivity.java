package com.peltelin.driver.gsui.statedetected;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.BaseRawActivity;

/**
 * The page that checks the driver's device state step by step; the list does not scroll and the
 * close button ends the page.
 */
public class StateDetectActivity extends BaseRawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flow_activity_state_detect);
        RecyclerView list = findViewById(R.id.flow_state_detect_list);
        list.setLayoutManager(new NonScrollLayoutManager(this, this));
        findViewById(R.id.flow_state_detect_close).setOnClickListener(new FinishClickListener(this));
    }
}
