// Stand-in for the closed dispatch protocol's DriverFilterOrderReq (Wire 1.x): the report of an order the driver's app filtered.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;

public final class DriverFilterOrderReq extends Message {

    /**
     * Wire 1.x would also generate DEFAULT_ constants for these scalar fields; this stub declares
     * none.
     */
    @ProtoField(tag = 1, type = STRING)
    public final String phone;

    @ProtoField(tag = 2, type = STRING)
    public final String token;

    @ProtoField(tag = 3, type = STRING)
    public final String push_token;

    @ProtoField(tag = 4)
    public final LastFilter lastFilter;

    /**
     * Unlike a Wire 1.x generated message, the stub has only this Builder constructor and no
     * public constructor taking every field.
     */
    private DriverFilterOrderReq(Builder builder) {
        phone = builder.phone;
        token = builder.token;
        push_token = builder.push_token;
        lastFilter = builder.lastFilter;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DriverFilterOrderReq)) return false;
        DriverFilterOrderReq o = (DriverFilterOrderReq) other;
        return equals(phone, o.phone) && equals(token, o.token) && equals(push_token, o.push_token)
                && equals(lastFilter, o.lastFilter);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(phone, token, push_token, lastFilter);
    }

    /**
     * This Builder has no copy constructor taking an existing DriverFilterOrderReq, which Wire 1.x
     * generates for every message builder.
     */
    public static final class Builder extends Message.Builder<DriverFilterOrderReq> {
        public String phone;
        public String token;
        public String push_token;
        public LastFilter lastFilter;

        public Builder() {
        }

        public Builder phone(String value) {
            phone = value;
            return this;
        }

        public Builder token(String value) {
            token = value;
            return this;
        }

        public Builder push_token(String value) {
            push_token = value;
            return this;
        }

        public Builder lastFilter(LastFilter value) {
            lastFilter = value;
            return this;
        }

        @Override
        public DriverFilterOrderReq build() {
            return new DriverFilterOrderReq(this);
        }
    }

    /** The filtered order and why. */
    public static final class LastFilter extends Message {

        @ProtoField(tag = 1, type = STRING)
        public final String order_id;

        @ProtoField(tag = 2, type = INT32)
        public final Integer filter_type;

        @ProtoField(tag = 3, type = INT32)
        public final Integer broadcast_type;

        @ProtoField(tag = 4, type = INT32)
        public final Integer history_num;

        @ProtoField(tag = 5, type = STRING)
        public final String current_page;

        @ProtoField(tag = 6, type = BYTES)
        public final ByteString send_info;

        private LastFilter(Builder builder) {
            order_id = builder.order_id;
            filter_type = builder.filter_type;
            broadcast_type = builder.broadcast_type;
            history_num = builder.history_num;
            current_page = builder.current_page;
            send_info = builder.send_info;
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof LastFilter)) return false;
            LastFilter o = (LastFilter) other;
            return equals(order_id, o.order_id) && equals(filter_type, o.filter_type)
                    && equals(broadcast_type, o.broadcast_type) && equals(history_num, o.history_num)
                    && equals(current_page, o.current_page) && equals(send_info, o.send_info);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(order_id, filter_type, broadcast_type, history_num, current_page, send_info);
        }

        /**
         * The nested Builder likewise lacks the copy constructor Wire generates.
         */
        public static final class Builder extends Message.Builder<LastFilter> {
            public String order_id;
            public Integer filter_type;
            public Integer broadcast_type;
            public Integer history_num;
            public String current_page;
            public ByteString send_info;

            public Builder() {
            }

            public Builder order_id(String value) {
                order_id = value;
                return this;
            }

            public Builder filter_type(Integer value) {
                filter_type = value;
                return this;
            }

            public Builder broadcast_type(Integer value) {
                broadcast_type = value;
                return this;
            }

            public Builder history_num(Integer value) {
                history_num = value;
                return this;
            }

            public Builder current_page(String value) {
                current_page = value;
                return this;
            }

            public Builder send_info(ByteString value) {
                send_info = value;
                return this;
            }

            @Override
            public LastFilter build() {
                return new LastFilter(this);
            }
        }
    }
}
