/*
 * Shows a toast with the app's clock-mismatch notice. The context must not be null, since it is
 * used to read the text.
 */
package com.peltelin.driver.sdk.util;

import android.content.Context;

import com.peltelin.driver.R;
import com.peltelin.driver.util.ToastUtil;

/**
 * Tells the driver that the phone's clock is off from the server's.
 */
public final class TimeErrorNotifier {

    private TimeErrorNotifier() {
    }

    public static void show(Context context) {
        ToastUtil.show(context, context.getString(R.string.svcb_time_error_notice));
    }
}
