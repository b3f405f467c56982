/*
 * Writes info and error messages to the Android log, always under the tag held in
 * FeedbackConstants.OMEGASDK.
 */
package com.didichuxing.afanty.common.util;

import android.util.Log;

public class Logger {

    public static void info(String info) {
        Log.i(FeedbackConstants.OMEGASDK, info);
    }

    public static void error(String info) {
        Log.e(FeedbackConstants.OMEGASDK, info);
    }
}
