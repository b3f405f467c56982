/*
 * Shows the settings page and sends each entry to its page: about, entrance and notification
 * settings. start() can be called from any Context, and it adds the new-task flag when that
 * context is not an activity. Each time the page comes to the front, a page-switch event is
 * tracked.
 */
package com.peltelin.driver.gsui.more.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.settings.NotificationSettingsActivity;
import com.peltelin.driver.util.TrackingUtils;

/**
 * The settings page: entries for the about page, the entrance page and the notification settings.
 */
public class SettingsActivity extends BaseRawActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        // Starting an activity from a non-activity context, such as the application or a service,
        // needs FLAG_ACTIVITY_NEW_TASK on Android, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_activity_settings);
        titleBar.setTitle(getString(R.string.track_settings_title));
        findViewById(R.id.track_settings_about).setOnClickListener(
                v -> startActivity(new Intent(this, AboutActivity.class)));
        findViewById(R.id.track_settings_entrance).setOnClickListener(
                v -> startActivity(new Intent(this, EntranceActivity.class)));
        findViewById(R.id.track_settings_notification).setOnClickListener(
                v -> NotificationSettingsActivity.actionStart(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume and not only on create, so coming back from a sub-page records
        // the page switch again.
        TrackingUtils.trackPageSwitch(TrackingUtils.getPageName(this));
    }
}
