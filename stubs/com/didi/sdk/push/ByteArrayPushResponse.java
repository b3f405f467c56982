// Stand-in for the closed push SDK's ByteArrayPushResponse: one raw message and its type.
package com.didi.sdk.push;

public class ByteArrayPushResponse {

    public final int msgType;
    public final byte[] originData;

    public ByteArrayPushResponse(int msgType, byte[] originData) {
        this.msgType = msgType;
        this.originData = originData;
    }
}
