/*
 * Pairs a push type number with its payload in public mutable fields that the constructor sets.
 */
package com.didi.sdk.business.api.push.model;

/**
 * One push as the message bus hands it to its tasks: its type and its parsed payload.
 */
public class PushMessage<T> {

    public int type;

    public T data;

    public PushMessage(int type, T data) {
        this.type = type;
        this.data = data;
    }
}
