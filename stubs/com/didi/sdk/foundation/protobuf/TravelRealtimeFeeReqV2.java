// Stand-in for the closed push protocol's TravelRealtimeFeeReqV2 (Wire 1.x); its fields are not read by the app's code.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;

public final class TravelRealtimeFeeReqV2 extends Message {

    private TravelRealtimeFeeReqV2(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // All instances are equal; Wire's equals would compare the fields this stub omits.
        return other instanceof TravelRealtimeFeeReqV2;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<TravelRealtimeFeeReqV2> {
        public Builder() {
        }

        public Builder(TravelRealtimeFeeReqV2 message) {
            super(message);
        }

        @Override
        public TravelRealtimeFeeReqV2 build() {
            return new TravelRealtimeFeeReqV2(this);
        }
    }
}
