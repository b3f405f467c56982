// Stand-in for the closed push protocol's DriverMsgPayReq (Wire 1.x); its fields are not read by the app's code.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;

public final class DriverMsgPayReq extends Message {

    private DriverMsgPayReq(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // All instances are equal; Wire's equals would compare the fields this stub omits.
        return other instanceof DriverMsgPayReq;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<DriverMsgPayReq> {
        public Builder() {
        }

        public Builder(DriverMsgPayReq message) {
            super(message);
        }

        @Override
        public DriverMsgPayReq build() {
            return new DriverMsgPayReq(this);
        }
    }
}
