/*
 * Sends message page and voice playback lines to ApiLogger under a tag of their own.
 */
package com.peltelin.driver.msg.msgbox.util;

import com.didi.sdk.business.api.ApiLogger;

/**
 * Log lines of the message box pages and their voice playback.
 */
public final class MsgLog {

    private static final String TAG = "MsgPage";

    private MsgLog() {
    }

    public static void log(String msg) {
        ApiLogger.getInstance().info(TAG, msg);
    }
}
