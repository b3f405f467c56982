// Stand-in for the closed dispatch protocol's DriverOrderFilterType (Wire 1.x enum): why a driver's app did not show an order.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

public enum DriverOrderFilterType implements ProtoEnum {
    DriverOrderFilterType_NewOrder(0),
    DriverOrderFilterType_Offline(1),
    DriverOrderFilterType_OnSettingMode(2),
    DriverOrderFilterType_ModifyDest_Serial(3),
    DriverOrderFilterType_ViewCanNotShowOrder(4),
    DriverOrderFilterType_IsServerCanNotShowOrder(5);

    public final int value;

    DriverOrderFilterType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
