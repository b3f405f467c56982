// Stand-in for the navigation settings page of the closed map-setting SDK (com.didi.map.setting),
// which no registry serves: an empty page; the agent type it was opened for is in its intent.
package com.didi.map.setting.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

public class MapSettingNavigationActivity extends FragmentActivity {

    public static final String EXTRA_AGENT_TYPE = "agent_type";

    public static void start(FragmentActivity activity, String agentType) {
        activity.startActivity(new Intent(activity, MapSettingNavigationActivity.class)
                .putExtra(EXTRA_AGENT_TYPE, agentType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
