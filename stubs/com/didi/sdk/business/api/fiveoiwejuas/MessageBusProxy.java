// PROVISIONAL: owned by init
package com.didi.sdk.business.api.fiveoiwejuas;

/**
 * The message bus front, as far as RawActivity calls it: no bus is attached here, so each call
 * does nothing.
 */
public final class MessageBusProxy {

    private static final MessageBusProxy INSTANCE = new MessageBusProxy();

    public static MessageBusProxy getInstance() {
        return INSTANCE;
    }

    public void reset() {
    }

    public void resume() {
    }
}
