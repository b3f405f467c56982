// PROVISIONAL: owned by track
package com.peltelin.driver.gsui.more.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.sdk.BaseRawActivity;

/**
 * The settings screen; only the start that the message actions call.
 */
public class SettingsActivity extends BaseRawActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
