package com.didi.sdk.business.api.fiveoiwejuas;

/**
 * A push-channel callback added to the message bus with {@link MessageBus#addPushCallback}.
 */
public interface PushCallback {
}
