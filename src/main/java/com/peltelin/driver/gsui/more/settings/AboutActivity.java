/*
 * Shows the about page and makes its service-rule entry open the rule page, using the service-rule
 * URL from UrlConfig.
 */
package com.peltelin.driver.gsui.more.settings;

import android.os.Bundle;

import com.didi.sdk.business.api.UrlConfig;
import com.peltelin.driver.R;
import com.peltelin.driver.sdk.BaseRawActivity;

/**
 * The about page: the service-rule entry opens the rule page.
 */
public class AboutActivity extends BaseRawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_activity_about);
        titleBar.setTitle(getString(R.string.track_settings_about));
        // The URL is read once, when the page is created, and is handed to the click listener for
        // every later click.
        findViewById(R.id.track_about_serve_rule).setOnClickListener(
                new AboutRuleClickListener(this, UrlConfig.getInstance().getServiceRuleUrl()));
    }
}
