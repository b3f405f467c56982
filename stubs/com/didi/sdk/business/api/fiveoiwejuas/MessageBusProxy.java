// PROVISIONAL: owned by init
// Stands in for src/main/java/com/didi/sdk/business/api/fiveoiwejuas/MessageBusProxy.java (still out of the
// build) with the one member the broad orders call; it goes when that file comes in.
package com.didi.sdk.business.api.fiveoiwejuas;

import com.didi.sdk.foundation.push.didi.DiPushCenter;

import java.math.BigInteger;

public final class MessageBusProxy {

    private static final MessageBusProxy INSTANCE = new MessageBusProxy();

    public static MessageBusProxy getInstance() {
        return INSTANCE;
    }

    /** Sends the bytes upstream through the push connection. */
    public BigInteger send(int type, byte[] bytes) {
        return DiPushCenter.sendMessage(type, bytes);
    }
}
