package com.peltelin.driver.gsui.main;

import android.os.Bundle;

import com.peltelin.driver.R;
import com.peltelin.driver.home.component.mainview.HomeFragment;
import com.peltelin.driver.sdk.BaseRawActivity;

/**
 * The driver's main page: the title bar with the app's name over the home feed.
 */
public class MainActivity extends BaseRawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shell_activity_main);
        titleBar.setTitle(getString(R.string.app_name));
        // The home feed fills the home area; it is added once and kept across recreation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_home_container, new HomeFragment())
                    .commit();
        }
    }
}
