/*
 * Hosts PersonCenterFragment under the base activity's title bar, titled from
 * track_person_center_title; the fragment goes into track_driver_container.
 */
package com.peltelin.driver.gsui.main;

import android.os.Bundle;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.personcenter.PersonCenterFragment;
import com.peltelin.driver.sdk.BaseRawActivity;

/**
 * The driver's own page, opened from the home title bar: it shows the person center.
 */
public class DriverActivity extends BaseRawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold track_driver_container before the fragment transaction below
        // targets it.
        setContentView(R.layout.track_activity_driver);
        titleBar.setTitle(getString(R.string.track_person_center_title));
        // The person center is added once and kept across recreation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.track_driver_container, new PersonCenterFragment())
                    .commit();
        }
    }
}
