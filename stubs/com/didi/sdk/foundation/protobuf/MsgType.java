// Stand-in for the closed push protocol's MsgType (Wire 1.x enum): connection message types.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

public enum MsgType implements ProtoEnum {
    kMsgTypeAppPushMessageReq(0x0100),
    kMsgTypeCdntSvrDownReq(0x0101),
    kMsgTypeDispatchSvrNoRspReq(0x0102),
    kMsgTypeCollectSvrNoRspReq(0x0103);

    public final int value;

    MsgType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
