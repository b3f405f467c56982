// Stand-in for the closed collect protocol's GPSSource (Wire 1.x enum): where a reported fix came from.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

public enum GPSSource implements ProtoEnum {
    GPSSourceFromGPSModel(1),
    GPSSourceFromNetwork(2);

    public final int value;

    GPSSource(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
