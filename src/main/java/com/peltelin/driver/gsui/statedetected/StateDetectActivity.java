package com.peltelin.driver.gsui.statedetected;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.BaseRawActivity;

/**
 * The page that checks the driver's device state step by step; the list does not scroll and the
 * close button ends the page.
 */
public class StateDetectActivity extends BaseRawActivity {

    /** Opens the page; from a non-activity context it starts in a new task. */
    public static void start(Context context) {
        Intent intent = new Intent(context, StateDetectActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flow_activity_state_detect);
        RecyclerView list = findViewById(R.id.flow_state_detect_list);
        list.setLayoutManager(new NonScrollLayoutManager(this, this));
        findViewById(R.id.flow_state_detect_close).setOnClickListener(new FinishClickListener(this));
    }
}
