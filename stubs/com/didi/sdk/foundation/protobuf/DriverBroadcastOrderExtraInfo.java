// Stand-in for the closed dispatch protocol's DriverBroadcastOrderExtraInfo (Wire 1.x): extra send info of a filter report; the app sends it empty.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;

/**
 * Wire 1.x also generates a copy constructor Builder(message), which this stub's Builder lacks.
 */
public final class DriverBroadcastOrderExtraInfo extends Message {

    private DriverBroadcastOrderExtraInfo(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DriverBroadcastOrderExtraInfo;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<DriverBroadcastOrderExtraInfo> {
        public Builder() {
        }

        @Override
        public DriverBroadcastOrderExtraInfo build() {
            return new DriverBroadcastOrderExtraInfo(this);
        }
    }
}
