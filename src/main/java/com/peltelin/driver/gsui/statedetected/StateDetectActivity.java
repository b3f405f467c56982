// PROVISIONAL: owned by flow
package com.peltelin.driver.gsui.statedetected;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.sdk.BaseRawActivity;

/** The device state check page. */
public class StateDetectActivity extends BaseRawActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, StateDetectActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
