/*
 * Sends message box screen lines to ApiLogger under one tag, so they can be filtered apart from
 * MsgLog's.
 */
package com.peltelin.driver.msg.msgbox.util;

import com.didi.sdk.business.api.ApiLogger;

/**
 * Log lines of the message box screen.
 */
public final class MsgBoxLogger {

    private static final String TAG = "MsgBox";

    private MsgBoxLogger() {
    }

    public static void log(String msg) {
        ApiLogger.getInstance().info(TAG, msg);
    }
}
