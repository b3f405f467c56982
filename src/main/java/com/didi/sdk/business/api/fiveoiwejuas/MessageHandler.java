package com.didi.sdk.business.api.fiveoiwejuas;

/**
 * A handler added to the message bus with {@link MessageBus#addHandler}.
 */
public interface MessageHandler {
}
