/*
 * Shows a message as a toast through ToastUtil. The singleton holds no state, and null or empty
 * text is dropped before reaching the toast.
 */
package com.didi.sdk.business.api;

import android.text.TextUtils;

import com.peltelin.driver.util.ToastUtil;

/**
 * Short messages to the driver (a toast); an empty message shows nothing.
 */
public final class MessageCenter {

    private static final MessageCenter INSTANCE = new MessageCenter();

    private MessageCenter() {
    }

    public static MessageCenter getInstance() {
        return INSTANCE;
    }

    public void sendMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(message);
        }
    }
}
