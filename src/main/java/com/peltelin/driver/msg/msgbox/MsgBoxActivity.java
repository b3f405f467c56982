// PROVISIONAL: owned by msgbox
package com.peltelin.driver.msg.msgbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.sdk.BaseRawActivity;

public class MsgBoxActivity extends BaseRawActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MsgBoxActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
