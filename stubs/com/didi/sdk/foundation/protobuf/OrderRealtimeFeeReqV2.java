// Stand-in for the closed push protocol's OrderRealtimeFeeReqV2 (Wire 1.x); its fields are not read by the app's code.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;

public final class OrderRealtimeFeeReqV2 extends Message {

    private OrderRealtimeFeeReqV2(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // All instances are equal; Wire's equals would compare the fields this stub omits.
        return other instanceof OrderRealtimeFeeReqV2;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<OrderRealtimeFeeReqV2> {
        public Builder() {
        }

        public Builder(OrderRealtimeFeeReqV2 message) {
            super(message);
        }

        @Override
        public OrderRealtimeFeeReqV2 build() {
            return new OrderRealtimeFeeReqV2(this);
        }
    }
}
