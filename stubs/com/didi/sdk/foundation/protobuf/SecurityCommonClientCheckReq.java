// Stand-in for the closed push protocol's SecurityCommonClientCheckReq (Wire 1.x); its fields are not read by the app's code.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;

public final class SecurityCommonClientCheckReq extends Message {

    private SecurityCommonClientCheckReq(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // All instances are equal; Wire's equals would compare the fields this stub omits.
        return other instanceof SecurityCommonClientCheckReq;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<SecurityCommonClientCheckReq> {
        public Builder() {
        }

        public Builder(SecurityCommonClientCheckReq message) {
            super(message);
        }

        @Override
        public SecurityCommonClientCheckReq build() {
            return new SecurityCommonClientCheckReq(this);
        }
    }
}
