/*
 * Reads the message box's launch extras, giving defaults for a missing intent or a missing extra.
 */
package com.peltelin.driver.msg.msgbox.util;

import android.content.Intent;

/**
 * Reads what the message box was opened with: the message to show first and the tab to open.
 */
public final class MsgBoxIntentParser {

    /** Extra of the message to show first (see MsgAction.openMsgBox). */
    public static final String EXTRA_FIRST_MSG_ID = "idx";
    /** Extra of the tab id to open. */
    public static final String EXTRA_PAGE_TYPE = "page_type";

    private MsgBoxIntentParser() {
    }

    public static String getFirstMsgId(Intent intent) {
        // A null intent or a missing extra gives null, meaning no message to show first.
        return intent == null ? null : intent.getStringExtra(EXTRA_FIRST_MSG_ID);
    }

    public static int getPageType(Intent intent) {
        // A null intent or a missing extra gives tab id 0.
        return intent == null ? 0 : intent.getIntExtra(EXTRA_PAGE_TYPE, 0);
    }
}
