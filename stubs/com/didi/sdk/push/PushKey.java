// Stand-in for the closed push SDK's PushKey: the key of the messages a receiver takes.
package com.didi.sdk.push;

public interface PushKey {

    long generateKey();

    /** Keys by message type. */
    final class Creator {

        public static PushKey createPushMsgKey(final int msgType) {
            return () -> msgType;
        }
    }
}
