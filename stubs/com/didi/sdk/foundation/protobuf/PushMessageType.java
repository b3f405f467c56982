// Stand-in for the closed push protocol's PushMessageType (Wire 1.x enum): payload types of app pushes.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

public enum PushMessageType implements ProtoEnum {
    kPushMessageTypeCommonMsgReq(1),
    kPushMessageTypeUnifyReq(2),
    kPushMessageTypeDriverMsgPayReq(3),
    kPushMessageTypeDriverNewOrderComingReq(4),
    kPushMessageTypeDriverOrderCancelledReq(5),
    kPushMessageTypeOspreyOrderStriveFailReq(6),
    kPushMessageTypeOspreyOrderStriveSuccReq(7),
    kPushMessageTypeOspreyOrderStrivedReq(8),
    kPushMessageTypeOrderRealtimeFeeReqV2(9),
    kPushMessageTypeTravelRealtimeFeeReqV2(10),
    kPushMessageTypeSecurityCommonClientCheckReq(11),
    kPushMessageTypeIM(12),
    kPushMessageTypeMapNotifyDriverMsg(13);

    public final int value;

    PushMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
