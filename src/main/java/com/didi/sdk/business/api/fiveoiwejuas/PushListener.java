/*
 * Declares a typed push receiver that lists the push type numbers it wants and is handed each
 * matching message.
 */
package com.didi.sdk.business.api.fiveoiwejuas;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.push.model.PushMessage;

/**
 * A task on the message bus: receives the pushes of the types it names.
 */
public interface PushListener<T> {

    /**
     * The push types this task wants; only these reach {@link #onPush}.
     */
    @NonNull
    int[] getPushTypes();

    /**
     * Declared to throw any Throwable, so its caller must catch errors as well as exceptions.
     */
    void onPush(@NonNull PushMessage<T> push) throws Throwable;
}
