package com.peltelin.driver.gsui.main;

import android.os.Bundle;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.BaseRawActivity;

/**
 * The driver's main page: the title bar with the app's name over the home area.
 */
public class MainActivity extends BaseRawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shell_activity_main);
        titleBar.setTitle(getString(R.string.app_name));
    }
}
