// PROVISIONAL: owned by svcb
package com.peltelin.driver.sdk.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells the driver that the phone's clock is off from the server's.
 */
public final class TimeErrorNotifier {

    private TimeErrorNotifier() {
    }

    public static void show(Context context) {
        Toast.makeText(context, "The phone's time is wrong", Toast.LENGTH_LONG).show();
    }
}
