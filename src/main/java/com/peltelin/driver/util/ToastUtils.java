// PROVISIONAL: owned by svcb
package com.peltelin.driver.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
