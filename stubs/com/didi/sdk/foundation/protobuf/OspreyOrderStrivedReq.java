// Stand-in for the closed push protocol's OspreyOrderStrivedReq (Wire 1.x); its fields are not read by the app's code.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;

public final class OspreyOrderStrivedReq extends Message {

    private OspreyOrderStrivedReq(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // All instances are equal; Wire's equals would compare the fields this stub omits.
        return other instanceof OspreyOrderStrivedReq;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<OspreyOrderStrivedReq> {
        public Builder() {
        }

        public Builder(OspreyOrderStrivedReq message) {
            super(message);
        }

        @Override
        public OspreyOrderStrivedReq build() {
            return new OspreyOrderStrivedReq(this);
        }
    }
}
