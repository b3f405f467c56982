package com.peltelin.driver.gsui.more.settings;

import android.os.Bundle;

import com.didi.sdk.business.api.UrlConfig;
import com.didi.sdk.business.upgrade.UpgradeServiceProvider;
import com.didichuxing.foundation.instancefactory.ServiceLoader;
import com.peltelin.driver.R;
import com.peltelin.driver.sdk.BaseRawActivity;

/**
 * The about page: the service-rule entry opens the rule page; the update entry checks for a newer
 * version.
 */
public class AboutActivity extends BaseRawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_activity_about);
        titleBar.setTitle(getString(R.string.track_settings_about));
        findViewById(R.id.track_about_serve_rule).setOnClickListener(
                new AboutRuleClickListener(this, UrlConfig.getInstance().getServiceRuleUrl()));
        findViewById(R.id.track_about_check_update).setOnClickListener(v -> {
            UpgradeServiceProvider upgrade = ServiceLoader.load(UpgradeServiceProvider.class).get();
            if (upgrade != null) {
                upgrade.checkUpdate(this);
            }
        });
    }
}
