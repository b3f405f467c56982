// Stand-in for the closed dispatch protocol's DispatchMessageType (Wire 1.x enum): the message types inside a dispatch BinaryMsg.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

public enum DispatchMessageType implements ProtoEnum {
    kDispatchMessageTypeDriverFilterOrderReq(0x0201);

    public final int value;

    DispatchMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
